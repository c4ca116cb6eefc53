package com.selneto.privacyvault.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityOpenvipBinding;
import com.selneto.privacyvault.util.DialogUtil;

import standin.billing.Billing;

/**
 * Offers VIP. The purchase goes to the billing service; an unpaid answer shows the purchase
 * failure dialog. No VIP state is kept anywhere.
 */
public class PVOpenVipActivity extends PVBaseActivity {
    private static final String VIP_PRODUCT = "privacyvault_vip";

    private ActivityOpenvipBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_openvip);
        binding.getRoot().findViewById(R.id.openvip_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Billing.purchase(VIP_PRODUCT, new Billing.PurchaseCallback() {
                    @Override
                    public void onResult(String product, boolean paid) {
                        if (!paid && !isFinishing()) {
                            DialogUtil.weChatPurchaseFailDialog(PVOpenVipActivity.this, product);
                        }
                    }
                });
            }
        });
    }
}
