/*
 * Listener for the watermark switch on the settings screen. Turning it off without VIP status
 * opens the subscription page with page_type "watermark" and flags settings for refresh. In that
 * case the stored preference is left as it was. Turning it on, or off as a VIP, saves the new
 * state under "switch_watermark_tag".
 */
package app.actions;

import android.content.Intent;
import android.widget.CompoundButton;

import app.core.AppSpUtils;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.SubscribeMainActivity;

public final class WatermarkCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public WatermarkCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingActivity settingActivity = this.activity;
        // Turning the watermark off needs the paid version
        if (!isChecked && !AppSpUtils.Companion.isVip(false)) {
            Intent intent = (new Intent(settingActivity, SubscribeMainActivity.class)).putExtra("page_type", "watermark");
            settingActivity.startActivity(intent);
            settingActivity.applyOpenTransition();
            // The flag is set together with opening the subscription page, marking settings as
            // needing a refresh.
            settingActivity.needsRefresh = true;
        } else {
            AppSpUtils.Companion.getPrefs().putBoolean("switch_watermark_tag", isChecked);
        }

    }
}
