/*
 * Shows a full-screen consent dialog whose text links open bundled HTML pages in an embedded
 * WebView overlay. onCreate inflates the layout and calls init, which either opens one document at
 * once (when url_type is set) or builds the clickable consent text. Button clicks go through
 * onClick: confirm buttons notify the optional onConfirmListener, and quit buttons end the
 * process. The constructor-set fields url_type, showExit and confirmListener are read once, in
 * init, so they must be set before show triggers onCreate.
 */
package org.cocos2dx.javascript.AgreementDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.Cocos2DNetworkBridge;
import com.xmty.gg.miniluandou.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    TextView tv_content ;
    onConfirmListener confirmListener;
    WebView webView  ;
    View webViewParent ;
    String agreePath = "file:///android_asset/raw/privacy.html";
    String privacyPath = "file:///android_asset/raw/privacy.html";
    /**
     * Only used in consent mode. False hides the quit button with INVISIBLE, which keeps its
     * layout space.
     */
    boolean showExit = true ;
    /**
     * Defaults to NULL, so every constructor except the URL_TYPE one shows the consent text first.
     */
    URL_TYPE url_type = URL_TYPE.NULL;
    /**
     * This is the only constructor that stores a listener. The others leave confirmListener null,
     * which onClick checks before calling it.
     */
    public AgreementDialog(@NonNull Context context, onConfirmListener confirmListener) {
        super(context,R.style.BaseActionSheetDialogStyle);
        this.confirmListener  = confirmListener ;
    }

    /**
     * Uses the caller's theme instead of the bottom-sheet style, and sets no listener.
     */
    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must run after setContentView, because before the layout is inflated every findViewById here
     * returns null.
     */
    public void init(){
        tv_content =  findViewById(R.id.tv_content);
        webView = findViewById(R.id.webView);
        webViewParent = findViewById(R.id.webViewparent);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onClick);
        findViewById(R.id.tv_quit).setOnClickListener(this::onClick);
        findViewById(R.id.wb_confirm).setOnClickListener(this::onClick);
        findViewById(R.id.wb_quit).setOnClickListener(this::onClick);
        View agreeFrame = findViewById(R.id.agreeFrame);
        // Document mode opens the chosen page (AGREE picks agreePath, otherwise privacyPath) and
        // hides the consent frame. The early return skips the consent text and the quit button
        // setup.
        if(url_type!= URL_TYPE.NULL){
            showWebView(url_type==URL_TYPE.AGREE?agreePath:privacyPath);
            agreeFrame.setVisibility(View.GONE);
            return;
        }
        // The ClickableSpans only respond to taps with LinkMovementMethod set. Without it the text
        // still shows, but the links do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Each ClickableSpan is passed right after a document title is appended, and tapping it
        // opens that document in the overlay.
        tv_content.setText(new AgreementUtils()
                .append("请确保你已满18岁并认真阅读")
                .append("用户协议").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        showWebView(agreePath);
                    }
                })
                .append("和")
                .append("隐私政策").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        showWebView(privacyPath);
                    }
                })
                .append("点击同意表示你已阅读并同意全部条款。为保障你的账号安全及内容存储、请授权我们使用设备信息、存储权限。设备信息仅用于生产设备号")
                .create());
        if(!showExit){
            findViewById(R.id.tv_quit).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.tv_quit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                // Consent accepted: the listener is notified and the dialog closes.
                if(confirmListener!=null) confirmListener.OnListener();
                dismiss();
                break;
            case R.id.tv_quit:
            case R.id.wb_quit:
                // Both quit buttons end the whole process rather than just closing the dialog.
                System.exit(0);
                break;
            // In document mode this closes the dialog. In consent mode it only hides the overlay
            // and returns to the consent text, though the listener has already fired.
            case R.id.wb_confirm:
                if(confirmListener!=null) confirmListener.OnListener();
                if(url_type!= URL_TYPE.NULL) {
                    dismiss();
                    return ;
                }
                webViewParent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity plus MATCH_PARENT in both directions makes the window cover the whole
        // screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        init();
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false keeps Back key-down away from the base Dialog, so Back does not cancel
        // it and the user must pick a button.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
      return super.onKeyDown(keyCode, event);
    }
    /**
     * Settings and the client are applied again on every call, then the url loads and the overlay
     * appears. webView and webViewParent must already be set by init.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showWebView(String url) {
        //缩放操作
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        //设置此属性，可任意比例缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setJavaScriptEnabled(true);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Cocos2DNetworkBridge.webviewLoadUrl(view, url);
                return true;
            }
            // Each callback calls the superclass first, then passes the url and result to
            // CreativeInfoManager. The intercept methods return whatever it hands back.
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                CreativeInfoManager.onResourceLoaded("org.coco2dx", webView, url);
            }
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                CreativeInfoManager.onWebViewPageFinished("org.coco2dx", webView, url);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return CreativeInfoManager.onWebViewResponseWithHeaders("org.coco2dx", webView, webResourceRequest, super.shouldInterceptRequest(webView, webResourceRequest));
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url){
                return CreativeInfoManager.onWebViewResponse("org.coco2dx", url, super.shouldInterceptRequest(webView, url));
            }
        });
        Cocos2DNetworkBridge.webviewLoadUrl(webView, url);
        // The overlay becomes visible after the load is issued. Only wb_confirm in onClick hides
        // it again.
        webViewParent.setVisibility(View.VISIBLE);
    }
    /**
     * Document mode sets no listener, so wb_confirm there only dismisses.
     */
    public  AgreementDialog (@NonNull Context context,URL_TYPE  url_type) {
        super(context,R.style.BaseActionSheetDialogStyle);
        this.url_type =url_type;
   }
    /**
     * Consent mode with no listener, letting the caller hide the quit button.
     */
    public  AgreementDialog (@NonNull Context context,boolean  showExit) {
        super(context,R.style.BaseActionSheetDialogStyle);
        this.showExit =showExit;
   }
    public enum URL_TYPE {NULL,AGREE,PRIVACY}
    public interface onConfirmListener{
        void OnListener();
    }
}
