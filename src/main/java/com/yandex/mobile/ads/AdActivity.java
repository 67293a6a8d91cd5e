/*
 * Shows one of two full-screen screens, chosen by the window_type intent extra: an interstitial ad
 * or an in-app browser, with browser mode used when the extra is missing or empty. onCreate
 * resolves the mode, reads the result receiver and the other extras, then builds the whole view
 * tree in code and reports that the screen is shown. Every lifecycle method and callback checks
 * the same mode and then either sends an integer result code to the receiver or forwards the call
 * to the controller view or the browser view. When the receiver is absent, those reports are
 * dropped without error.
 */
package com.yandex.mobile.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.utils.k;

import java.io.Serializable;
import java.util.Map;

/**
 * Serves both the interstitial and the browser modes from one class; the windowType field picks
 * which fields get filled, and fields for the other mode stay null.
 */
final public class AdActivity
        extends Activity
        implements d.c,
        p {

    private final static String WINDOW_TYPE_INTERSTITIAL = "window_type_interstitial";
    private final static String WINDOW_TYPE_BROWSER = "window_type_browser";

    /**
     * These result codes go to the receiver. An interstitial sends 5 when shown, 0 on an ad event,
     * 12 on a notify action, 3 and 2 on pause and resume, and 4 on close. A browser sends only 6
     * when shown and 8 on close.
     */
    private final static int RESULT_SHOW_INTERSTITIAL = 5;
    private final static int RESULT_CLOSE_INTERSTITIAL = 4;
    private final static int RESULT_ON_EVENT = 0;
    private final static int RESULT_RESUME_INTERSTITIAL = 2;
    private final static int RESULT_PAUSE_INTERSTITIAL = 3;
    private final static int RESULT_NOTIFY_ACTION = 12;

    private final static int RESULT_SHOW_BROWSER = 6;
    private final static int RESULT_CLOSE_BROWSER = 8;

    /**
     * Extra keys are package-visible so that the code building the launching intent can use the
     * same strings this activity reads.
     */
    static final String EXTRA_INTERSTITIAL_RESPONSE = "extra_interstitial_response";
    static final String EXTRA_RECEIVER = "extra_receiver";
    static final String EXTRA_TRACKING_PARAMETERS = "extra_tracking_parameters";
    static final String EXTRA_INTERSTITIAL_IS_SHOULD_OPEN_LINKS_IN_APP = "extra_interstitial_isShouldOpenLinksInApp";
    static final String EXTRA_BROWSER_URL = "extra_browser_url";
    static final String EXTRA_WINDOW_TYPE = "window_type";

    /**
     * Set once at the start of onCreate, and every isInterstitial and isBrowser check depends on
     * it. A value that is neither mode leaves both checks false.
     */
    private String windowType;
    private RelativeLayout rootLayout;
    /**
     * Can be null if the extra was missing or could not be read; sendResult then does nothing.
     */
    private ResultReceiver resultReceiver;

    /**
     * Used when the intent's window_type is null or empty, so a bare intent opens the browser.
     */
    private final String DEFAULT_WINDOW_TYPE = WINDOW_TYPE_BROWSER;

    // Interstitial
    private aj interstitialController;
    private n interstitialResponse;

    /**
     * Takes the content layout and the background layout in onCreate, and is driven again by the
     * ad-event callback.
     */
    private AdResources.e overlayAnimator;
    private View closeButton;
    private RelativeLayout backgroundLayout;
    private RelativeLayout contentLayout;
    /**
     * Forwarded to q.a when a link from the interstitial is handled; it is false when the extra is
     * absent or unreadable.
     */
    private boolean shouldOpenLinksInApp;

    // Browser

    private String browserUrl;

    /**
     * Package-visible and created only in browser mode, so any browser-only callback assumes it is
     * non-null.
     */
    d browserView;
    private TextView titleView;
    private ProgressBar progressBar;
    private LinearLayout controlPanel;
    private ImageView backButton;
    private ImageView forwardButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be resolved before anything else, because every later step branches on
        // isInterstitial or isBrowser.
        String windowType = getIntent().getStringExtra(EXTRA_WINDOW_TYPE);
        this.windowType = TextUtils.isEmpty(windowType) ? DEFAULT_WINDOW_TYPE : windowType;

        // requestWindowFeature has to run before setContentView, which is why it comes before any
        // view is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isInterstitial()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isBrowser()) {
            // The stable-layout UI flag is set only when s.c accepts the JELLY_BEAN API level.
            if (s.c(Build.VERSION_CODES.JELLY_BEAN)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        rootLayout = new RelativeLayout(this);
        if (isInterstitial()) {
            rootLayout.setBackgroundDrawable(AdResources.b.b);
        } else {
            rootLayout.setBackgroundDrawable(AdResources.b.a_4);
        }
        // Read before either branch, so that notifyShown and the link handler can use the
        // receiver.
        resultReceiver = readResultReceiver();
        if (isInterstitial()) {
            interstitialResponse = readInterstitialResponse();
            shouldOpenLinksInApp = readShouldOpenLinksInApp();
            // Runs before the controller view is created and reads interstitialResponse.b()
            // directly, so it relies on the response read just above.
            applyOrientation();
            interstitialController = new ai(this, interstitialResponse);
            interstitialController.a(this);
            // Passes the response's m() value as a String, or null when the response could not be
            // read.
            interstitialController.b(interstitialResponse != null ? (String) interstitialResponse.m() : null);

            {
                AdResources.CrossView view = new AdResources.CrossView(this);
                // A click on the close button only finishes the activity; the close report (code
                // 4) is then sent from onDestroy.
                view.a(1.0F);
                closeButton = view;
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else if (isBrowser()) {
            browserUrl = getIntent().getStringExtra(EXTRA_BROWSER_URL);
            browserView = new d(this);
        } else {
            // An unknown mode finishes the activity. The rest of onCreate then matches neither
            // branch, so no content view is set.
            finish();
        }

        if (isInterstitial()) {
            // The controller needs an id so that the close button's ALIGN_RIGHT and ALIGN_TOP
            // rules below can refer to it.
            interstitialController.setId(2);
            overlayAnimator = new AdResources.e(this);
            contentLayout = new RelativeLayout(this);
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
            backgroundLayout = new RelativeLayout(this);
            backgroundLayout.setBackgroundDrawable(AdResources.b.c);
            // The same size params from AdResources.c.a are used twice: here for the ad view and
            // the background layout, and again below as a copy that gets enlarged for the content
            // layout.
            final RelativeLayout.LayoutParams adLayoutParams = AdResources.c.a(this, interstitialResponse);
            contentLayout.addView(interstitialController, adLayoutParams);

            {
                RelativeLayout.LayoutParams p = AdResources.c.a(this, interstitialResponse);
                // Widens and heightens the content area by the close-button size so that a button
                // hanging past the corner still fits, capped by k.a(this) and k.b(this). For
                // example, a width of 300 with an offset of 50 becomes 350 unless the cap is
                // smaller.
                int closeOffset = k.a(this, 25.0F);
                p.width = Math.min(p.width + closeOffset, k.a(this));
                p.height = Math.min(p.height + closeOffset, k.b(this));
                overlayAnimator.b(contentLayout, p);
                overlayAnimator.a(backgroundLayout, adLayoutParams);
            }

            {
                int size = k.a(this, 25.0F);
                // Half the button size, for example 50 gives 25. It is used as the top and right
                // margin, and its sign decides which way the button shifts.
                int pos = size / 2;
                // Close button sits at the ad's top-right corner
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(size, size);
                p.addRule(RelativeLayout.ALIGN_RIGHT, interstitialController.getId());
                p.addRule(RelativeLayout.ALIGN_TOP, interstitialController.getId());
                {
                    boolean crop = false;
                    ViewGroup.LayoutParams vlp = interstitialController.getLayoutParams();
                    // Cropping is chosen if the ad plus one button size reaches the bound from
                    // k.a(this) in width or from k.b(this) in height.
                    if (vlp.width + size >= k.a(this)) {
                        crop = true;
                    }
                    if (vlp.height + size >= k.b(this)) {
                        crop = true;
                    }
                    // When there is room, let the button stick out half way past the corner
                    if (!crop) {
                        pos = -pos;
                    }
                }
                // With ALIGN_TOP and ALIGN_RIGHT, a positive margin (the crop case, for example
                // +25) moves the button down and left, inside the ad. A negative margin (-25)
                // moves it up and right, outside the ad corner.
                p.setMargins(/*left*/0, /*top*/pos, /*right*/pos, /*bottom*/0);
                contentLayout.addView(closeButton, p);
            }
            // The root holds only the overlay animator, which in turn holds the content and
            // background layouts passed to it above.
            this.rootLayout.addView(overlayAnimator, AdResources.c.a(this, null));
            setContentView(rootLayout);
            notifyShown();
        } else if (isBrowser()) {
            controlPanel = new LinearLayout(this);
            // Id 1 lets the progress bar and the browser view be placed BELOW the control panel.
            controlPanel.setId(1);
            controlPanel.setOrientation(LinearLayout.HORIZONTAL);
            controlPanel.setBackgroundColor(AdResources.a.c);
            {
                titleView = new TextView(this, null, android.R.style.Widget_TextView);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdResources.f.BROWSER_CONTROL_PANEL_TITLE_TEXT_SIZE.c(this));
                titleView.setGravity(Gravity.CENTER);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTypeface(Typeface.SANS_SERIF);
                titleView.setMaxLines(1);
                titleView.setSingleLine(true);
                titleView.setHorizontallyScrolling(false);
                titleView.setHorizontalFadingEdgeEnabled(false);
                titleView.setVerticalScrollBarEnabled(false);
                titleView.setVerticalFadingEdgeEnabled(false);
                titleView.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                int horPadding = k.a(this, 8.0F);
                titleView.setPadding(horPadding, 0, horPadding, 0);
            }
            // The back button's padding argument is two less than the forward button's before
            // conversion by k.a.
            backButton = AdResources.d.a(this,
                    BACK_BUTTON_IMAGE_URL,
                    k.a(this, AdResources.f.BROWSER_CONTROL_PANEL_BUTTON_PADDING.b(this) - 2));
            forwardButton = AdResources.d.a(this,
                    FORWARD_BUTTON_IMAGE_URL,
                    k.a(this, AdResources.f.BROWSER_CONTROL_PANEL_BUTTON_PADDING.b(this)));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    browserView.goBack();
                }
            });
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    browserView.goForward();
                }
            });
            // A width of 0 with weight 1 gives the title all the space the two buttons leave, and
            // the ellipsize and single-line settings cut off a long title at the end.
            controlPanel.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            controlPanel.addView(backButton, AdResources.c.a());
            controlPanel.addView(forwardButton, AdResources.c.a());
            {
                int h = AdResources.f.BROWSER_CONTROL_PANEL_HEIGHT.c(this);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rootLayout.addView(controlPanel, rlp);
            }
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setProgressDrawable(AdResources.b.d);
            progressBar.setProgress(0);
            // A max of 10000 matches the page progress scaled by 100, so a progress of 100 fills
            // the bar.
            progressBar.setMax(10000);
            {
                int h = k.a(this, 2.0F);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                // The progress bar and the browser view are both placed directly below the control
                // panel, so they overlap; setProgressVisibility raises the bar above the page when
                // it shows it.
                rlp.addRule(RelativeLayout.BELOW, controlPanel.getId());
                rootLayout.addView(progressBar, rlp);
                // The bar starts hidden and is shown only by the progress and load callbacks.
                setProgressVisibility(View.GONE);
            }
            {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlp.addRule(RelativeLayout.BELOW, controlPanel.getId());
                rootLayout.addView(browserView, rlp);
            }
            setContentView(rootLayout);
            // The URL comes straight from the extra and is loaded only after the view tree is set
            // as content.
            browserView.loadUrl(browserUrl);
            notifyShown();
        }
    }

    /**
     * Any exception while reading the extra, such as a failure to unparcel it, yields null instead
     * of ending onCreate.
     */
    private n readInterstitialResponse() {
        n result = null;

        try {
            result = getIntent().getParcelableExtra(EXTRA_INTERSTITIAL_RESPONSE);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * A missing extra or an exception both give false, so links are not opened in the app by
     * default.
     */
    private boolean readShouldOpenLinksInApp() {
        boolean result = false;

        try {
            result = getIntent().getBooleanExtra(EXTRA_INTERSTITIAL_IS_SHOULD_OPEN_LINKS_IN_APP, false);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * A null result makes sendResult skip every report for the life of the activity.
     */
    private ResultReceiver readResultReceiver() {
        ResultReceiver result = null;

        try {
            result = getIntent().getParcelableExtra(EXTRA_RECEIVER);
        } catch (Exception ignored) {
        }

        return result;
    }

    // Reports the ad event with its tracking parameters and plays the overlay animation
    @Override
    public void a(View receivedView, Map<String, String> trackingParameters) {
        if (isInterstitial()) {
            final Bundle bundle = new Bundle();
            // The tracking map is cast to Serializable to fit the Bundle, and the event report
            // (code 0) is sent before the animation starts.
            bundle.putSerializable(EXTRA_TRACKING_PARAMETERS, (Serializable) trackingParameters);
            sendResult(RESULT_ON_EVENT, bundle);

            // The animator is given half the content rect's size: a 600 by 400 rect gives a point
            // of (300, 200) and then 300, followed by a duration of 400 before a() starts it.
            Rect rect = k.b(contentLayout);
            overlayAnimator.a(rect.width() / 2.0f, rect.height() / 2.0f);
            overlayAnimator.a(rect.width() / 2.0f);
            overlayAnimator.a(400L);
            overlayAnimator.a(c.a.a);
            overlayAnimator.b(c.a.b);
            overlayAnimator.a();
        }
    }

    @Override
    public void a() {
        if (isInterstitial()) {
            // Sends code 12 with no bundle, and only in interstitial mode.
            sendResult(RESULT_NOTIFY_ACTION, null);
        }
    }

    // Handles a link opened from the interstitial
    @Override
    public void a(final String url, final Context referrer) {
        if (isInterstitial()) {
            // When the response could not be read, a link does nothing at all.
            if (interstitialResponse != null) {
                q.a(this, url, interstitialResponse, shouldOpenLinksInApp, resultReceiver);
            }
        }
    }

    /**
     * Called at the end of each onCreate branch, after setContentView, and sends 5 or 6 for the
     * mode.
     */
    private void notifyShown() {
        if (isInterstitial()) {
            sendResult(RESULT_SHOW_INTERSTITIAL, null);
        } else if (isBrowser()) {
            sendResult(RESULT_SHOW_BROWSER, null);
        }
    }

    /**
     * Every report goes through here, so a missing receiver makes each of them a no-op.
     */
    private void sendResult(int resultCode, Bundle bundle) {
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, bundle);
        }
    }

    private boolean isInterstitial() {
        return WINDOW_TYPE_INTERSTITIAL.equals(windowType);
    }

    private boolean isBrowser() {
        return WINDOW_TYPE_BROWSER.equals(windowType);
    }


    @Override
    protected void onDestroy() {
        // The mode's view is released first, then all views are removed from the root, then the
        // close code (4 or 8) is sent, and super runs last.
        if (isBrowser()) {
            browserView.e();
        } else if (isInterstitial()) {
            interstitialController.e();
        }
        rootLayout.removeAllViews();
        if (isInterstitial()) {
            sendResult(RESULT_CLOSE_INTERSTITIAL, null);
        } else if (isBrowser()) {
            sendResult(RESULT_CLOSE_BROWSER, null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // An interstitial only reports the pause with code 3, while a browser forwards it to
        // browserView.c() and sends no code.
        if (isInterstitial()) {
            sendResult(RESULT_PAUSE_INTERSTITIAL, null);
        } else if (isBrowser()) {
            browserView.c();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The mirror of onPause: code 2 for an interstitial, and browserView.d() for a browser.
        if (isInterstitial()) {
            sendResult(RESULT_RESUME_INTERSTITIAL, null);
        } else if (isBrowser()) {
            browserView.d();
        }
        super.onResume();
    }

    void applyOrientation() {
        if (isInterstitial()) {
            final int orientation = getResources().getConfiguration().orientation;
            final AdSize adSize = interstitialResponse.b();
            final boolean requiresWideAlignment = s.a(this, adSize);
            final boolean requiresTallAlignment = s.b(this, adSize);

            final int newOrientation;
            // When both checks from s agree, true or false alike, the orientation is left
            // unspecified; otherwise the current orientation is mapped by s.b for tall or s.a for
            // wide.
            if (requiresWideAlignment == requiresTallAlignment) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            } else if (requiresTallAlignment) {
                newOrientation = s.b(orientation);
            } else {
                newOrientation = s.a(orientation);
            }

            // setRequestedOrientation is called only when a specific orientation was chosen, so
            // the activity's existing setting stays in place otherwise.
            if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED != newOrientation) {
                setRequestedOrientation(newOrientation);
            }
        }
    }

    /**
     * Both button images are inline data URIs, passed to AdResources.d.a when the control panel is
     * built.
     */
    private final static String BACK_BUTTON_IMAGE_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3NpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDplYTU1MjZhNi03OTE2LTRmMTgtODYzMS0yNzhhZDExMmYzZTEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QUVFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QURFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6OTI2NGYzMTUtN2UxOS00ZmMzLWEwMTMtMTk4Y2FmMzE3ODYyIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOmVhNTUyNmE2LTc5MTYtNGYxOC04NjMxLTI3OGFkMTEyZjNlMSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PjfoweoAAAlESURBVHjazFsJbFRlEP53W1tLW6BUkEKxUEAsFZDLqERbFChERA4FQfDkkHgBUUPkiOFOUKKCQJEYPDAaBVSQoiCHGMpRRA5BEctRobRAOZeCQOsM/R6dPnf3vX373m4n+bLXO/6ZN//MN/P/61LOSyKhNaE54TZCfUJtQi1CJI65SjhLOEMoJBwhHCDsIZxwcnAuh66bTniQ0J6QEuS1jhI2E1YT/qzOBogl9CZ0JyQ7ZFj2jJWE5YSL1cUA7MqPQ/lY8X0ZYSdhK14vED4kRNtwz/OEZYSvcN2wGIDPfZgwnBAvvvcQficshfLl4renCM9auFcepsEjuinFcSObsEp3H8cNwMFsLCHNzzH8ZPoTSsV3UYSPCA11x/Lgj8PFD+P9eVyDX08SijDeToQhhNvF+RwspyGAOm6ALoQxhBh8LiZ8g/cNCG0JJYR3oIxeWPm+hK7wnN2Et3COL5lEcMMQnCn2w5gvIcsoxISZhPVOGYAH8CIGrz01dvHJiAFFMAY/jX8JN+HVl3AsaEfYhjToT0YS7oPx2O3fg6I1CM8T+ghdOC7MRwyyzQCszDhCBj6fwVPZgc8/4hiFQJeMNLiCsMDAEHZIR8J4Qk183ojxXbXDAExWphM6iFT0miAokQh48T7OPwQvyXfQAHWRgSaLFMxBc4KRESJMuP0EuJ9Mew/gwkxSphIa+7lGbbC/NQ4pfydhFqbGbMJdhFtgCI5JvwRjgFdAbPQSR2hDyCTc4ePcTYT3kTGuIkIX26w8T7MpiCdMtb/EdGwHr0jF1PzVigG6IMf7iwu1fPy2GmxtOyEHXsCDXWezATzQgb2wG57+GsSADEzLVvDU/EBiwG2IpDGI9oGmSx7EBwiWoRKOUUMR/U/gczQMxFxkGAxhaACe9/N0RMNIOCVtIFyBm/+lQi/6YC1JFuu5izBKzxi9GaAfCIZZMRVtHZQU6MGkqx7hC93v18RUn44Y4dMAnEcXI8iZcf19hNGEyyp88iRc/xxcvylqh6N4KC3gzVGYkoMRO264jZT+UN4MR+AbvBlm5RXYoPbwaiLYTRQ1SDQKphQE4wGoR/6nZBzcJ9bETdnSr1opPhyQBPCSAcg+OSimpNwMz66DAmugVkbLNMh8/h6TN2V+UKCqh1yCF7KLf0poQuiBNlwyMtlxpOFEMRX2Sg/g18/B2OTcLwD1LQI47w8idFbVR3qgIEr08ftORH/W6RMYJR/n3IgBbaC8flpMBJeXDc5BsGppNTFAXz/Ka7GhHtLzD1CcGWIzwgFtCgwApZVP/wLIkJRSlK/FVjswNkoalGkH7uIvRvRCbNuA9y7okqcpy+6fpCq6ri3w3RZ0faTcjQvsAa0tCpPy7K2LLPQXzyEFJoE3PBOJiyUJUtMYF2Y3b0Q4jV7eMjRAtsKqoxFV14EJngqhAV5W1pqrNQVh47RYh10nXRywDcRiBb7/GBVWV13KY6PMQKnZEeVnqKQBip5g0qYm6RFID61RRLwLF8nFk22ItFKEjCDn/hVMhTUhfvrnQWjSLZ7vErGuwC06KIU6Pl+AGDAdrj5TtL3CLfcHeb5WpTZyo/RVfogNFw9fg0xcEt8nIyi6Q6x8c5GyrYq2mJIUKbi/Pzf+DnmzG8pK7stngUmeQn7dCk/5GRWYU2IH/9DGF+dCwOMcye3kuQYnZiLvdoKy3sR0RzaIOTyH0DKIaxzAAy1xi2rKjGXXowF50GB+TnIwXnAAeyPIpovmATXcytrqkNHq773g3QMRse0WzlSzgzhf8063W1gjxuTJ3Fy41SRbG44Su64DRtAWYK/5ULDEhAdciQQ9TBBTwUiyAhxoNErtuTYboAxesAJ1TAn6FCUizY0gPOEjjlznFJFgdQkm2Rwf38XCYHuqit78FgeKqIN+YtICxCT9anSUxmjdqnIFt5GJm7Hrx1sYZAwI1UIYMEKFRhJAnfWixaVCtyBA9U1E7qMqwOVnnXAdPg6dm97Knt0iRvfTB/ki9AdYDkfAShk4kGuAkwYX/ZvwaJAMMB7tt54w+llwfLunRyEKJ8kc9wuvWOrWemOiM2Qk/6iKxqMdUhtNjUXK/wJrMJwhx0sK1WSPGy5xTDQ8zAiXyZdtHqhTewgKdelPS+HcFzzjFt0fzQPqmLgoT5Nsm1yWC5OJ8CwnRG60/A3FlELtcmMea4HNHUCa4w7R1CA5P7vjSGWwhh+k9BLvS0RQXC0NsFu4SvcA6PFP4OUei4M75uCTv17ugoRpGSxdFEP50gDsysvxvgm4vFnZATZmRY47nAYTBefYLqL/KiVcXtb8WqNgSIA3SrPYlcl22AAekbnSRMxZ6c0AHsxrBW6dYfImTI9bBFCFHUbPYLzysmHBZjmEvJ8rgt8SWfq7vBCUxXjl6Pm0iT4BG2ueicHwRsbHVOhXlHjlaDAIXwm8+6I3D1BgY4vwnkvY50zcoJXJgXyvwrOclqoqW+FzlW6XuTc6y9te9+F9PxMBsZkJksPNkflhUD5TVWzo1oL1Wl91sbeOTzZ6BOwVvAPD1xY3bpd38FGv78KUyguD8plouWk7RdaiUDNcoQpkTYCPfUFVbKXT0hszR/5/wCX8HhXiuc9ZaoSu4uM2/AKzpbrLorVfV5Vt9EIwwY0hVJzHzcv6vO5QTzDNt1WAG7Kt/mmKq6qxOhbInPsz1PblDiqeAWrbVHzPfGOGCtGfpuS5WZgWtXQ8IAcp067/BySiUdNTVV2W42bqQtDskP5tTgpzBV596aOqri7xgPaiDmca+oequr/AaG5zhckr0W3BRVy6UnoJYpAnWJeyS+LwhLqJVKSXYtTmp0CaPOJc3s6q/dXF11piPp72ygCMGTIDSGFq/BCIU2oQ9ylH+2o7enj5TgQVp4XjA2/CSgEagLHFqMoV6VLgNDzkCKj4bqfrif8EGADQ1iXZeIK9DwAAAABJRU5ErkJggg==";
    private final static String FORWARD_BUTTON_IMAGE_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2tpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo1OGQxOWE2NS0yODhhLTQ2MjctODllMi01ZGQyMzkxZjc5OTYiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QjJFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QjFFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6QkM1NDk2MENFRkQ3MTFFMzhDMDlBNTRBQThBMUNENDAiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6QkM1NDk2MERFRkQ3MTFFMzhDMDlBNTRBQThBMUNENDAiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz4i7sDRAAACLElEQVR42uTbPU4CQRTA8fHRkRgLQkMCsbCw4QqeSTkDhQVR46X0HJhQkFDoBfRNnImbDbCzs+9j5jnJI1F3i/8vrMAA4P7WFOcVZ+7srnlonMZfQCP+BWeJ82wUYR7alqF1GgFi/CwcODGIEOMn4edZRBjhzSPOTeuEMc4dzhvOl7H4uC5xbv09YINzOHKihXvCqXgXmjceYIuzMojQFe+bt/GfoDWEpPjmo4AlhOT4NoAFhF7xxwBqRugdfwqgRoSs+HMANSFkx3cB1IAwKD4FoGSEwfGpACUikMT3ASgJgSy+L0AJCKTxOQCaCOTxuQAaCCzxQwAkEdjihwJIILDGUwBwIrDHUwFwIIjEUwJQIojFUwNQIIjGcwAMQRCP5wLIQVCJ92vE+LT1E+fd/b6/MG79rfm+w5VWvF8XAi9eFjhPZwKdVjznJdDnclCLlwLoQlCLlwRIRRCNlwbw65vomCoBzj3UaewsiQKkxKsggHL8wSnvMYJy/Mopb7SCcvzWKW+0gnI896aKCkDuCxsVBCgkXg0BCopXQYDC4sURoMB4UQQoNF4MAQqOF0GAwuPZEaCCeFYEqCSeDQEqimdBAKL4Bye4jUWJAETxH05+kSBApfFkCFBxPAkCVB4/GAEMxA9CACPx2QhgKD4LAYzF90YYGYyPK+nzCR5gjXNtLD4V4QYCwM5gfNfl4JvXHmCPc99AsBR/CmEXmvfNg/7D1+cXrvX1+R8BBgCgYlliXOirewAAAABJRU5ErkJggg==";

    @Override
    public void onBackPressed() {
        // In the browser, Back steps through page history with browserView.a_() while there is
        // any. With no history, or in an interstitial, the default handling closes the activity.
        if (isBrowser() && browserView.canGoBack()) {
            browserView.a_();
        } else {
            super.onBackPressed();
        }
    }

    // Page load progress; shows the title once loading completes
    @Override
    public void a(WebView view, int newProgress) {
        // Progress is scaled by 100 against a max of 10000. For example, 45 gives 4500, which is
        // below the max, so the bar shows; 100 gives 10000, which is not below it, so the title is
        // set from the page and the bar hides.
        progressBar.setProgress(newProgress * 100);
        if (10000 > newProgress * 100) {
            setProgressVisibility(View.VISIBLE);
        } else {
            titleView.setText(view.getTitle());
            setProgressVisibility(View.GONE);
        }
    }

    @Override
    public void c() {
        // Shows the bar without changing its progress value.
        setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void d() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        // Only a change from hidden to visible raises the bar above the overlapping browser view.
        // requestLayout and invalidate make the new order take effect, and a bar that is already
        // visible is left where it is.
        if (visibility == View.VISIBLE) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.bringToFront();
                rootLayout.requestLayout();
                rootLayout.invalidate();
            }
        }
        progressBar.setVisibility(visibility);
    }

}
