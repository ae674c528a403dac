/*
 * Settings screen inside a drawer layout that handles language choice, a paid switch to remove
 * ads, social and contact links, and sharing the app. onCreateView restores saved state, starts
 * the Play Billing connection and wires the views. Billing runs connect, then query product
 * details, then a switch listener that launches the purchase flow; results come back through
 * onPurchasesUpdated. The ad state lives in the adsDisabled field, the "is_ads_disabled" flag and
 * the "removeswitch" key, and every billing branch rewrites all three together so the banner,
 * switch and stored values agree.
 */
package com.calrenor.tube.app;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment implements PurchasesUpdatedListener {
    /**
     * Read once in onCreateView from the "DarkTheme" preference; only the share dialog's colours
     * depend on it.
     */
    private boolean darkMode;

    public PrefsHelper prefs = new PrefsHelper();
    public LanguageManager localeHelper = new LanguageManager();

    private RadioGroup radioGroup;
    private RadioButton enRadio,arRadio;
    public ImageView facebookIcon, emailIcon, instagramIcon,youtubeIcon,shareAppIcon;
    private ImageView wifiShareIcon,copyLinkIcon;
    public Dialog shareDialog;
    private SwitchCompat removeAdsSwitch;
    public LinearLayout shareLayout;
    private TextView chooseLangText,removeAdsText,contactText,shareAppText,inviteFriendsText,qrText,wifiText,copyLinkText;
    private ConstraintLayout settingLayout,shareLayoutContainer;
    private CardView chooseLangCard,removeAdsCard,contactCard,shareAppCard;
    private View lineView;
    private AdView adView;
    /**
     * Mirrors the stored "is_ads_disabled" flag; each billing branch sets it first and then writes
     * it to prefs.
     */
    private Boolean adsDisabled = false;

    public ClipboardManager clipboardManager;

    public ClipData clipData;

    private AppBarLayout appBarLayout;


    private BillingClient billingClient;

    public DrawerLayout drawerLayout;

    /**
     * Stored when the queried SKU matches productId, but the purchase flow is built from the
     * loop's own detail rather than from this field.
     */
    private SkuDetails selectedProduct;
    /**
     * Filled in onCreateView with productId before startBillingConnection, so the product query
     * asks for exactly that one SKU.
     */
    private List<String> skuList = new ArrayList<>();

    /**
     * SKU of the one in-app product; handlePurchase also uses it as the preference key that
     * records ownership.
     */
    private String productId = "remove_ads_g.videos";

    public NavigationView navigationView;

    // BILLING CODE

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {


        // The first branch reads the code straight from billingResult, while the later branches
        // compare against this cached copy.
        int responseCode = billingResult.getResponseCode();

        // Code 0 with a non-null list means purchases arrived, so ads are turned off and the
        // switch is shown checked. Example: one purchase for productId stores productId=true,
        // shows the success toast, then sets is_ads_disabled=true and removeswitch=true.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // Only purchases whose SKU equals productId are recorded; other SKUs fall through
            // handlePurchase with no effect, but ads are still disabled below.
            for (Purchase purchase : purchases) handlePurchase(purchase);
            adsDisabled = true;
            prefs.putBoolean(requireContext(), "is_ads_disabled", adsDisabled);
            removeAdsSwitch.setChecked(true);
            prefs.putBoolean(requireContext(), "removeswitch", removeAdsSwitch.isChecked());
        } else if (responseCode == 1 ||
                responseCode == -3) {
            // user canceled or service timeout
            adsDisabled = false;
            prefs.putBoolean(requireContext(), "is_ads_disabled", adsDisabled);
            // If the query callback has already attached its listener, unchecking here runs that
            // listener's else branch, which writes the same false values.
            removeAdsSwitch.setChecked(false);
            prefs.putBoolean(requireContext(), "removeswitch", removeAdsSwitch.isChecked());
        } else if (responseCode == 7) {
            // item already owned
            adsDisabled = true;
            prefs.putBoolean(getActivity(), "is_ads_disabled", adsDisabled);
            removeAdsSwitch.setChecked(true);
            prefs.putBoolean(requireContext(), "removeswitch", removeAdsSwitch.isChecked());
        } else {
            removeAdsSwitch.setChecked(false);
            // Unlike the other branches, this one writes "removeswitch" through savePrefBoolean
            // into the "G.Videos" preferences file.
            savePrefBoolean("removeswitch", removeAdsSwitch.isChecked());
            adsDisabled = false;
            prefs.putBoolean(requireContext(), "is_ads_disabled", adsDisabled);
        }
    }

    private void handlePurchase(Purchase purchase) {

        // Compares by SKU, so a purchase of any other product neither sets the ownership key nor
        // shows the toast.
        if (purchase.getSku().equals(productId)) {
            prefs.putBoolean(requireContext(), productId, true);

            Toast.makeText(requireContext(),getString(R.string.BuySucces),Toast.LENGTH_SHORT).show();

        }
    }

    private void queryProducts() {
        // The only caller runs this after setup reports code 0; if the client is not ready, the
        // user gets the "buycant" toast and no switch listener is ever attached.
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType("inapp")
                    .build();

            // The result comes back asynchronously, so the switch has no billing listener until
            // this callback runs.
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    // for performing actions after interacting with google play store....
                    if (billingResult.getResponseCode() == 0 && !list.isEmpty()) {

                        // An empty list, or any code other than 0, skips this loop, leaving the
                        // switch with no purchase behaviour.
                        for (final SkuDetails detail : list) {
                            // store product details
                            if (productId.equals(detail.getSku())) {
                                selectedProduct = detail;
                            }


                            // Each detail in the list replaces the previous listener, so the last
                            // returned detail is the one later sold; with the one-entry skuList
                            // that is the remove-ads product.
                            removeAdsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    // Checking starts a purchase; unchecking only clears the local
                                    // flags and never touches billing.
                                    if(isChecked) {
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(detail)
                                                .build();

                                        // launchBillingFlow only opens the Play purchase sheet;
                                        // the real outcome arrives later in onPurchasesUpdated,
                                        // which can overwrite the flags set just below.
                                        billingClient.launchBillingFlow(getActivity(), flowParams);

                                        adsDisabled = true;
                                        prefs.putBoolean(requireContext(), "is_ads_disabled", adsDisabled);
                                        // The switch is already checked at this point, so this
                                        // call changes nothing and does not fire the listener
                                        // again.
                                        removeAdsSwitch.setChecked(true);
                                        savePrefBoolean("removeswitch", removeAdsSwitch.isChecked());
                                    } else {

                                        adsDisabled = false;
                                        prefs.putBoolean(requireContext(), "is_ads_disabled", adsDisabled);
                                        removeAdsSwitch.setChecked(false);
                                        prefs.putBoolean(requireContext(), "removeswitch", removeAdsSwitch.isChecked());
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            Toast.makeText(requireContext(),getString(R.string.buycant),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes to the private "G.Videos" preferences file, the same file getPrefBoolean reads, and
     * apply() saves in the background without blocking the UI thread.
     */
    private void savePrefBoolean(String key, boolean value) {
        SharedPreferences preferences = requireContext().getSharedPreferences("G.Videos", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }


    private void startBillingConnection() {

        BillingClient.Builder builder = BillingClient.newBuilder(requireContext());
        // Enables pending purchases before build(), as the billing library requires when a client
        // is built.
        builder.enablePendingPurchases();
        // Routes purchase results from this client to onPurchasesUpdated in this fragment.
        builder.setListener(this);

        billingClient = builder.build();

        // A client having actions to work with google play store...
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any other code nothing is queried, so the remove-ads switch has no listener
                // until the screen is built again.
                if (billingResult.getResponseCode() == 0) {
                    // Connected, now load the product details
                    queryProducts();
                }
            }

            // Empty, so a lost connection is never retried and queryProducts is not called again
            // during this view.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Prepares and applies the saved language before inflating, so the layout's strings come
        // out in the chosen locale.
        prefs.initLanguageOnFirstRun(requireContext());
        localeHelper.applySavedLanguage(requireContext());
        darkMode = prefs.getBoolean(requireContext(), "DarkTheme", false);
        View root = inflater.inflate(R.layout.fragment_setting, container, false);

        // onCreateView runs each time the view is rebuilt, and each run appends productId to
        // skuList again.
        skuList.add(productId);
        startBillingConnection();


        // ADMOB INITIALIZATION

        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));

        // The created VideoPrefs is not kept; only its constructor runs.
        new VideoPrefs(requireContext());
        navigationView = root.findViewById(R.id.nav_view);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        enRadio = root.findViewById(R.id.en_radio);
        arRadio = root.findViewById(R.id.ar_radio);
        facebookIcon = root.findViewById(R.id.img_facebook);
        emailIcon = root.findViewById(R.id.img_email);
        instagramIcon = root.findViewById(R.id.img_instagram);
        youtubeIcon = root.findViewById(R.id.img_youtube);
        shareAppIcon = root.findViewById(R.id.shareappicon);
        removeAdsSwitch = root.findViewById(R.id.removeads_switch);
        shareLayout = root.findViewById(R.id.linearshare);
        chooseLangText = root.findViewById(R.id.chooselangtv);
        removeAdsText = root.findViewById(R.id.removeads_text);
        contactText = root.findViewById(R.id.contactustv);
        shareAppText = root.findViewById(R.id.shareapptv);
        inviteFriendsText = root.findViewById(R.id.invitefriendstv);
        settingLayout = root.findViewById(R.id.fragment_setting);
        chooseLangCard = root.findViewById(R.id.choselangcard);
        removeAdsCard = root.findViewById(R.id.removeads_card);
        contactCard = root.findViewById(R.id.contactcard);
        shareAppCard = root.findViewById(R.id.shareappcard);
        adView = root.findViewById(R.id.settings_banner);
        // The app bar comes from the host activity, not from this fragment's layout, so this needs
        // an activity that contains appbarlayout.
        appBarLayout = getActivity().findViewById(R.id.appbarlayout);


        // Must run after removeAdsSwitch and adView are found, because it hides the banner and
        // sets the switch from the stored flag.
        updateAdsState();


        appBarLayout.setExpanded(false);
        appBarLayout.setClickable(false);
        appBarLayout.setActivated(false);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Assumes the app bar's layout params hold a CustomAppBarLayoutBehavior; any other
        // behavior, or none, makes the cast fail. Turning scroll off keeps the collapsed app bar
        // from expanding on this screen.
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        ((CustomAppBarLayoutBehavior) behavior).setAllowScroll(false);
        // Setting Language checked on app start.

        arRadio.setChecked(getPrefBoolean("an_radio"));
        // Both buttons are restored before the group listener is attached further down, so these
        // checks cannot trigger a language change or a recreate.
        enRadio.setChecked(getPrefBoolean("en_radio"));

        // The current locale takes priority over the stored radio flags: Arabic checks arRadio,
        // anything else checks enRadio, and the matching flag is saved.
        if (localeHelper.isArabic(requireContext())) {
            arRadio.setChecked(true);
            prefs.putBoolean(getActivity(), "an_radio", arRadio.isChecked());
        } else {
            enRadio.setChecked(true); // for English
            prefs.putBoolean(getActivity(), "en_radio", enRadio.isChecked());
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // A new dialog is built on every tap, and the dialog view fields are refilled
                    // from it each time.
                    shareDialog = new Dialog(requireContext());
                    shareDialog.setContentView(R.layout.activity_share);

                    wifiShareIcon = shareDialog.findViewById(R.id.wifishare);
                    copyLinkIcon = shareDialog.findViewById(R.id.copylink);
                    qrText = shareDialog.findViewById(R.id.QRtext);
                    wifiText = shareDialog.findViewById(R.id.wifitext);
                    copyLinkText = shareDialog.findViewById(R.id.copylinktext);
                    lineView = shareDialog.findViewById(R.id.lineview);
                    shareLayoutContainer = shareDialog.findViewById(R.id.sharelayout);

                // Dark mode only recolours the dialog with fixed colours; in light mode the
                // layout's own colours stay.
                if(darkMode) {
                    wifiShareIcon.setColorFilter(Color.parseColor("#ffffff"));
                    copyLinkIcon.setColorFilter(Color.parseColor("#ffffff"));
                    qrText.setTextColor(Color.parseColor("#ffffff"));
                    wifiText.setTextColor(Color.parseColor("#ffffff"));
                    copyLinkText.setTextColor(Color.parseColor("#ffffff"));
                    shareLayoutContainer.setBackgroundColor(Color.parseColor("#303030"));
                    lineView.setBackgroundColor(Color.parseColor("#ffffff"));
                }



                wifiShareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareApp();
                    }
                });

                copyLinkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        copyLinkToClipboard();

                    }
                });

                    shareDialog.show();

            }


        });


        radioGroup = root.findViewById(R.id.radio_gr);

        // Attached after the initial checks, so only a user selection switches the language.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each case saves the locale and its radio flag, then recreates the activity so
                // every screen reloads in the new language. The other button's flag is not
                // cleared.
                if (group != null) {
                    switch (checkedId) {

                        case R.id.en_radio:
                            localeHelper.setLanguage(requireContext(), "en");
                            prefs.putBoolean(requireContext(), "en_radio", enRadio.isChecked());
                            getActivity().recreate();

                            break;

                        case R.id.ar_radio:
                            localeHelper.setLanguage(requireContext(), "ar");
                            prefs.putBoolean(requireContext(), "an_radio", arRadio.isChecked());
                            getActivity().recreate();

                            break;
                    }
                }
            }
        });

        // BANNER AD LOADING

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads even when ads are disabled; updateAdsState has already hidden and disabled the
        // banner in that case.
        adView.loadAd(adRequest);

        // BANNER AD


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // Click listeners

        setupClickListeners();


        return root;
    }

    public void copyLinkToClipboard() {

        clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // Copies the app_url string resource as plain text and confirms with a fixed English
        // toast.
        clipData = ClipData.newPlainText("text",getResources().getString(R.string.app_url));

        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(requireContext().getApplicationContext(),"Link Copied",Toast.LENGTH_SHORT).show();

    }

    // REMOVE ADS STATE

    private void updateAdsState() {

        // Defaults to false, so a first run shows the banner and an unchecked switch.
        adsDisabled = prefs.getBoolean(requireContext(), "is_ads_disabled", false);
        if (adsDisabled) {

            // Disables, hides with GONE and empties the banner so it takes no space in the layout.
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
            adView.removeAllViews();
            removeAdsSwitch.setChecked(true);
        } else {
            removeAdsSwitch.setChecked(false);
        }

        // Keeps the "removeswitch" key in the "G.Videos" file equal to the switch state just
        // restored.
        savePrefBoolean("removeswitch",removeAdsSwitch.isChecked());
    }

    // YOUTUBE AND OTHER APPS CLICK LISTENERS

    private void setupClickListeners() {

        // FACEBOOK
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the link can throw if nothing can handle it, so the exception becomes an
                // install-Facebook toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.facebook_url)));
                    startActivity(intent);

                }
                catch (Exception e) {
                    Toast.makeText(getActivity(),"Please Install The Facebook App First",Toast.LENGTH_SHORT).show();

                }


            }
        });

        // YOUTUBE

        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not wrapped in try/catch like the Facebook and Instagram handlers, so a failing
                // startActivity is not caught here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.youtube_url)));
                startActivity(intent);

            }
        });

        // EMAIL

        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends a message/rfc822 intent with a fixed recipient and placeholder subject and
                // body for a mail app to fill in.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setDataAndType(Uri.parse("email"), "message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@support.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "(Your Subject Here)");
                i.putExtra(Intent.EXTRA_TEXT   , "(Tell Us What Is Problem Here)");
                startActivity(i);

            }
        });

        // INSTAGRAM

        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.instagram_url)));
                    // Limited to the Instagram package, so when that app is missing startActivity
                    // throws and the catch shows the install toast.
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(getActivity(),"Please Install The Instagram App First",Toast.LENGTH_SHORT).show();
                }
                }
        });

    }

    // SHARE APP

    private void shareApp() {

        // get the path to the apk using the ApplicationInfo
        ApplicationInfo app = requireContext().getApplicationContext().getApplicationInfo();
        // sourceDir is the installed APK path, which is copied into the external cache so
        // FileProvider can hand it to another app.
        String filePath = app.sourceDir;

        // introduce our content to the intent
        Intent intent = new Intent(Intent.ACTION_SEND);

        // set the MIME (Multipurpose Internet Mail Extensions) type to any
        intent.setType("*/*");

        // get the actual file using the filepath.
        File originalApk = new File(filePath);

        // Any early return below, on a failed mkdirs or createNewFile, ends silently with no share
        // and no message.
        try {
            //Make new directory in new location
            File tempFile = new File(requireContext().getExternalCacheDir() + "/ExtractedApk");
            //If directory doesn't exists create new
            if (!tempFile.isDirectory())
                if (!tempFile.mkdirs())
                    return;
            //Get application's name and convert to lowercase
            tempFile = new File(tempFile.getPath() + "/" + getString(app.labelRes).replace(" ", "").toLowerCase() + ".apk");
            //If file doesn't exists create new
            if (!tempFile.exists()) {
                // The name comes from the app label with spaces removed and lowercased, so a label
                // "My App" becomes ExtractedApk/myapp.apk; an existing file is reused and
                // overwritten.
                if (!tempFile.createNewFile()) {
                    return;
                }
            }
            //Copy file to new location
            InputStream in = new FileInputStream(originalApk);
            OutputStream out = new FileOutputStream(tempFile);

            // Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            System.out.println("File copied.");

            // The authority passed to FileProvider must match the one the provider is declared
            // with, or getUriForFile throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(),"com.calrenor.tube.app.provider",tempFile));
            startActivity(Intent.createChooser(intent, "Share app via"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the same "G.Videos" file that savePrefBoolean writes, returning false for a
     * missing key.
     */
    public boolean getPrefBoolean(String key) {
        SharedPreferences preferences = requireContext().getSharedPreferences("G.Videos", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }
}
