/*
 * Names ConfigUseCase under a second type; it adds no members.
 */
package app.update

interface FetchScheduler : ConfigUseCase
