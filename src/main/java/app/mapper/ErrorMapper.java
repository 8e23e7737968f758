package app.mapper;

import app.garvenix.JsonPayloads;
import app.validation.ErrorBody;
import com.fenvolix.data.api.errors.base.ApiErrorResponse;
import data.mapper.DayPairFromDtoMapper;

/**
 * This object is used to map api error into {@link ErrorBody}.
 */
public final class ErrorMapper extends DayPairFromDtoMapper {

    /**
     * A Gson tree (the services' untyped error bodies) is read as an ApiErrorResponse; null
     * passes through.
     */
    @Override
    public Object map(Object o) {
        return mapError(o == null ? null : JsonPayloads.INSTANCE.<ApiErrorResponse>read(o, ApiErrorResponse.class, ApiErrorResponse.class));
    }

    /**
     * Returns null for a null response instead of throwing, so callers must handle a null result.
     */
    public ErrorBody mapError(ApiErrorResponse response) {
        if (response == null) {
            return null;
        }
        // Copies only the error and message fields; all other response data is dropped.
        return new ErrorBody(response.getError(), response.getMessage());
    }

}
