/*
 * Shows the settings About screen: the version text, an update badge, and rows that open the
 * privacy and licence documents, the store page, a share sheet and a consent form. onViewCreated
 * tints the banner through ThemeManager, and onDestroy resets it, so those two calls bracket the
 * fragment's life. Every row routes to the single onClick switch on the clicked view's id.
 * setupConsentForm creates the ConsentManager only for users who are in the EEA or whose location
 * is unknown. Otherwise the manager stays null, which is why the consent case checks it before
 * use.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.AboutFragmentBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.consent.ConsentManager;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;

public class SoundAboutFragment extends BaseFragment<AboutFragmentBinding> implements View.OnClickListener {
    private final String tag = "SoundAboutFragment";

    /**
     * Set only when setupConsentForm finds the user in the EEA or of unknown location. Its
     * listener shows the form as soon as loading finishes.
     */
    private ConsentManager consentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner alpha is derived from the background colour here, and onDestroy undoes it
        // with resetBannerBackgrounds.
        ThemeManager.getInstance().updateBannerAlpha(ContextCompat.getColor( getAppContext(),R.color.colorBackground));
        setupViews();
        // setupConsentForm touches the binding, so it runs after super.onViewCreated and
        // setupViews.
        setupConsentForm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy:
                AppNavigator.openUri(getActivity(), Uri.parse("https://storage.example/v0/b/app-bucket/o/PrivacyPolicy.txt?alt=media&token=YOUR_STORAGE_TOKEN"));
                break;
            case R.id.update:
                 // The click is tracked before the update check, so it is recorded whether or not
                 // an update is offered.
                 FirebaseTracker.track(getAppContext(),"关于","点击入口","更新");
                // setupViews uses the same check for the badge. A visible badge means the store
                // page opens here, and a hidden badge means the toast.
                if(AppSettings.isUpdateRequired( getAppContext())) {
                    AppNavigator.openPlayStoreDetail(getActivity(), AppSettings.getPackageName( getAppContext()));
                } else {
                    Toast.makeText(getAppContext(), R.string.already_new, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share:
                ShareUtils.shareText(getActivity(), getString(R.string.share_content, "https://share.example/app"));
                FirebaseTracker.track(getAppContext(),"关于","点击入口", "分享");
                break;
            case R.id.score:
                // startActivity throws when nothing can handle the store link, and the catch then
                // shows the install-Google-Play toast. Tracking comes after startActivity, so a
                // failed launch is not tracked.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getAppContext().getPackageName()));
                    startActivity(intent);
                    FirebaseTracker.track(getAppContext(),"关于","点击入口", "评分");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getAppContext(), R.string.pleaseInstallGP, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.terminal:
                AppNavigator.openUri(getActivity(), Uri.parse("https://storage.example/v0/b/app-bucket/o/EndUserLicenseAgreement.txt?alt=media&token=YOUR_STORAGE_TOKEN"));
                break;
            case R.id.gdpr:
                // consentManager is null outside the EEA-or-unknown case, and in that case
                // setupConsentForm also hides the gdpr container.
                if (consentManager != null)
                    consentManager.loadConsentForm(getActivity());
                break;
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with updateBannerAlpha in onViewCreated.
        ThemeManager.getInstance().resetBannerBackgrounds();
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        // The toolbar is the view returned for the status-bar padding that usesStatusBarPadding
        // turns on.
        return binding.toolbar;
    }
    private void setupViews() {
        binding.versionTxt.setText(getString(R.string.settings_version_name, DeviceUtils.getAppVersion()));
        // This is read once when the view is created and is not refreshed while the screen stays
        // open.
        binding.updateBadge.setVisibility(AppSettings.isUpdateRequired(getAppContext()) ? View.VISIBLE : View.GONE);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // All rows share this fragment's onClick, which dispatches on the clicked view's id.
        binding.privacyView.setOnClickListener(this);
        binding.scoreView.setOnClickListener(this);
        binding.shareView.setOnClickListener(this);
        binding.terminalView.setOnClickListener(this);
        binding.updateView.setOnClickListener(this);
        binding.gdprView.setOnClickListener(this);
    }

    private void setupConsentForm() {
        // The listener is attached before any form is loaded. A later loadConsentForm from the
        // gdpr row therefore ends in onConsentFormLoaded, which shows the form.
        if (ConsentManager.isEeaOrUnknown(getActivity())) {
            consentManager = new ConsentManager();
            consentManager.setFormListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    Logger.verbose(tag, "onConsentFormLoaded===========");
                    // The form is shown only when the manager holds one, so a null form at this
                    // point is skipped.
                    if (consentManager.getConsentForm() != null) {
                        consentManager.getConsentForm().show();
                    }
                }

                @Override
                public void onConsentFormOpened() {
                    Logger.verbose(tag, "onConsentFormOpened===========");
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // The closed, opened and error events are only logged, and no state changes in
                    // them.
                    Logger.verbose(tag, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    Logger.verbose(tag, "onConsentFormError===========" + errorDescription);
                }
            });
            binding.gdprContainer.setVisibility(View.VISIBLE);
            binding.gdprContainer.setOnClickListener(this);
        } else {
            binding.gdprContainer.setVisibility(View.GONE);
        }
    }
}
