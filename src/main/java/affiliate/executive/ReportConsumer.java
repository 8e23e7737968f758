/*
 * Rx consumer that, for each emitted value, passes it to a_2.a and then calls
 * AffiliateExecutiveViewModel.handleYearlyRevenue on the held view model with null.
 */
package affiliate.executive;

import android.support.v4.media.a_2;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReportConsumer implements Consumer {

    public final AffiliateExecutiveViewModel report;

    public ReportConsumer(
            AffiliateExecutiveViewModel report
    ) {
        this.report = report;
    }

    @Override
    public final void accept(Object o) {
        AffiliateExecutiveViewModel report = this.report;
        a_2.a(o);
        AffiliateExecutiveViewModel.handleYearlyRevenue(report, null);
    }
}
