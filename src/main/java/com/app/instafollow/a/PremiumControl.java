/*
 * Wraps a single BillingProcessor behind a lazily built singleton: the constructor initializes it
 * and loads owned purchases. isPremium checks three subscription ids, and the three purchase
 * methods start the purchase flow for one id each. When a purchase completes, the order id is
 * shown, and a further toast appears when the id contains "GPA" and checkLuckyPatcher finds none
 * of its packages.
 */
package com.app.instafollow.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class PremiumControl {
    private static PremiumControl premiumControl;
    String key = "YOUR_LICENSE_KEY";
    private Context context;
    private BillingProcessor bp;

    public PremiumControl(Context context) {
        this.context = context;
        // Only onProductPurchased does anything; initialization, history restore and billing
        // errors are ignored.
        bp = new BillingProcessor(context, key, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onProductPurchased(String a, TransactionDetails details) {
                Toast.makeText(context, details.purchaseInfo.purchaseData.orderId.toString(), Toast.LENGTH_SHORT).show();
                if (details.purchaseInfo.purchaseData.orderId.toString().contains("GPA") && !checkLuckyPatcher()) {
                    Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int i, Throwable throwable) {

            }
        });
        bp.initialize();
        bp.loadOwnedPurchasesFromGoogle();
    }

    /**
     * The first context is kept for the life of the process; nothing here resets premiumControl.
     */
    public static PremiumControl build(Context context) {
        if (premiumControl == null) {
            premiumControl = new PremiumControl(context);
        }
        return premiumControl;
    }

    public BillingProcessor getBp() {
        return bp;
    }

    /**
     * Returns true if any one of the three subscription ids is active according to the processor's
     * loaded purchases.
     */
    public boolean isPremium() {
        return bp.isSubscribed("unfaylik") || bp.isSubscribed("unfaltiaylik") || bp.isSubscribed("unfyillik");
    }

    /**
     * purchase() starts the flow from the given activity, and consumePurchase is then called for
     * the same id; the other two methods follow the same pattern.
     */
    public void unfyillik(Activity activity) {
        bp.purchase(activity, "unfyillik");
        bp.consumePurchase("unfyillik");
    }

    public void unfaltiaylik(Activity activity) {
        bp.purchase(activity, "unfaltiaylik");
        bp.consumePurchase("unfaltiaylik");
    }

    public void unfaylik(Activity activity) {
        bp.purchase(activity, "unfaylik");
        bp.consumePurchase("unfaylik");
    }

    /**
     * Returns true as soon as any of the three listed package names is installed.
     */
    private boolean checkLuckyPatcher() {
        if (packageExists("com.dimonvideo.luckypatcher")) {
            return true;
        }
        if (packageExists("com.chelpus.lackypatch")) {
            return true;
        }
        if (packageExists("com.android.vending.billing.InAppBillingService.LACK")) {
            return true;
        }
        return false;
    }

    /**
     * getApplicationInfo throws when the package is not installed, so that case and any other
     * failure both return false.
     */
    private boolean packageExists(String targetPackage) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(targetPackage, 0);
            if (info != null) return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
