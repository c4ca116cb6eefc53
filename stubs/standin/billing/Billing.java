// Stand-in for a payment service (the app's VIP purchase; the code names WeChat pay in its
// failure dialog). No payment service can be reached here and no VIP exists: every purchase is
// answered as unpaid, on the main thread, after the request returns.
package standin.billing;

import android.os.Handler;
import android.os.Looper;

public class Billing {

    public interface PurchaseCallback {
        void onResult(String product, boolean paid);
    }

    /** Asks to pay for product; the answer is always unpaid. */
    public static void purchase(final String product, final PurchaseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(product, false);
            }
        });
    }
}
