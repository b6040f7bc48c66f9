/*
 * Shows the detail of one module item, passed as the serializable extra "ModuleDetailEntity", as
 * HTML inside an X5WebView. onCreate prepares the web view and title, then fetchDetail loads the
 * item by id on a worker thread and posts the result to a Handler, which either renders the HTML
 * through loadContent or shows a reload layout. Once a page finishes loading, injected JavaScript
 * scales images and routes image taps to the "Imagelistner" bridge, which opens a gallery.
 * Activity results feed data back into the page: picked or photographed images are uploaded and
 * their ids passed to the page's getPic, a scanned barcode goes to setBarcode, and a chosen file
 * goes to the pending file-chooser callback.
 */
package com.dornemex.re.housekeeper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.model.ModuleDetailListEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.module.tbs.X5WebView;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.remote.HousekeeperApi;

import java.util.ArrayList;

/**
 * 目标管理、项目 详情 V3
 */
public class ModuleDetailActivity extends Activity {
	public X5WebView webView;

	// ---- File chooser ----
	public ValueCallback<Uri> uploadMessage;
	/**
	 * Request code matched by case 1 of onActivityResult, which hands the chosen file Uri to
	 * uploadMessage.
	 */
	public static final int fileChooserRequestCode = 1;

	// ---- Camera ----
	public String photoPath = "";

	/**
	 * The static helpers below only forward to instance members and are used from anonymous
	 * classes and handlers.
	 */
	public static X5WebView getWebView(ModuleDetailActivity activity) {
		return activity.webView;
	}

	public static void applyImageScaling(ModuleDetailActivity activity, WebView view) {
		activity.injectImageScaling(view);
	}

	public static void requestFinish(ModuleDetailActivity activity) {
		activity.finishActivity();
	}

	public static void applyImageClickHandler(ModuleDetailActivity activity, WebView view) {
		activity.injectImageClickHandler(view);
	}

	public static void renderDetail(ModuleDetailActivity activity, ModuleDetailListEntity.ModuleDetailEntity entity) {
		activity.loadContent(entity);
	}

	public static void loadDetail(ModuleDetailActivity activity, String id) {
		activity.fetchDetail(id);
	}

	/**
	 * Wires up the title bar: back button and title text.
	 */
	public final void setupToolbar(ModuleDetailListEntity.ModuleDetailEntity item) {
		View back = findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back on the title bar closes the activity directly rather than going back in the
				// web view's history.
				requestFinish(ModuleDetailActivity.this);
			}
		});

		TextView title = findViewById(R.id.tv_title);
		title.setText(item.title);

	}

	/**
	 * Handles page events for the content web view; loadContent installs it, so it has no effect
	 * until the first successful fetch.
	 */
	public WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The loading layout is hidden only when the page finishes, and both scripts are
			// injected then because before that the page's img elements do not exist yet.
			findViewById(R.id.lyt_default_load).setVisibility(View.GONE);

			//对图片进行缩放
			applyImageScaling(ModuleDetailActivity.this, view);
			//设置图片的点击事件。。页面加载完以后
			applyImageClickHandler(ModuleDetailActivity.this, getWebView(ModuleDetailActivity.this));
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}


		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error the web view is hidden and the reload layout is shown in place of
			// the loading one.
			Toast.makeText(ModuleDetailActivity.this,
					getString(R.string.net_error_hint), Toast.LENGTH_SHORT).show();

			final View container = findViewById(R.id.lyt_default_load_and_reload);
			container.setVisibility(View.VISIBLE);

			final LinearLayout defaultLayout = findViewById(R.id.lyt_default_load);
			defaultLayout.setVisibility(View.GONE);

			final LinearLayout errorLayout = findViewById(R.id.lyt_default_reload);
			errorLayout.setVisibility(View.VISIBLE);

			getWebView(ModuleDetailActivity.this).setVisibility(View.GONE);

			Button reloadBtn = findViewById(R.id.btn_default_reload);
			reloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reload reads the entity from the intent again and fetches it anew by id,
					// rather than reloading the page the web view already has.
					ModuleDetailListEntity.ModuleDetailEntity entity =
							(ModuleDetailListEntity.ModuleDetailEntity) getIntent().getSerializableExtra("ModuleDetailEntity");
					loadDetail(ModuleDetailActivity.this, entity.id);
				}
			});
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// Every link the page navigates to is handed to the system as a VIEW intent, and
			// returning true keeps the web view itself from loading it; if no app can handle the
			// URL, the exception is only printed.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return true;
		}
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			// Request 21 returns ImageItems; only their paths are passed on to the upload.
			case 21:
				// request passes imageItemList
				final ArrayList<ImageItem> imageItems =
						(ArrayList<ImageItem>) data.getSerializableExtra("imageItemList");
				final ArrayList<String> imagePaths = new ArrayList<String>();
				for (int i = 0; i < imageItems.size(); i++) {
					imagePaths.add(imageItems.get(i).imagePath);
				}
				onPicturesPicked(imagePaths);
				break;

			case 1:
				if (uploadMessage == null) return;
				Uri uri = null;
				if (data != null && resultCode == RESULT_OK) {
					uri = data.getData();
				}
				// The chosen Uri, or null when there is no data, is delivered once and the
				// callback cleared, so a later result cannot reach a callback that was already
				// answered.
				uploadMessage.onReceiveValue(uri);
				uploadMessage = null;
				break;

			case 22:
				// get compressed file path
				String compressPath = ImageUtils.compressImage(photoPath);
				ArrayList<String> paths = new ArrayList<String>();
				paths.add(compressPath);
				onPicturesPicked(paths);
				break;
			case 23:
				// Backslashes are escaped before quotes: for ab'c this gives ab\'c, whereas
				// escaping quotes first would have its added backslash doubled by the second
				// replace.
				String barcode = data.getStringExtra("code");
				// escape for use inside a single-quoted JS string literal
				String safeBarcode = barcode == null ? null : barcode.replace("\\", "\\\\").replace("'", "\\'");
				// JS call to pass barcode to JS-bridge method named "setBarcode"
				webView.loadUrl("javascript:setBarcode('" + safeBarcode + "')");
				// A null barcode becomes the text null inside the quotes of the setBarcode call.
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_target_detail_v3);


		Intent intent = getIntent();
		// The intent also carries a "type" extra, read here into typeProduct.
		String typeProduct = intent.getStringExtra("type");

		//当前这个项目
		ModuleDetailListEntity.ModuleDetailEntity item = (ModuleDetailListEntity.ModuleDetailEntity) intent.getSerializableExtra("ModuleDetailEntity");


		// setupWebView must come first because it assigns the webView field that fetchDetail and
		// loadContent later use; setupToolbar and initData both read the item from the intent.
		setupWebView();
		setupToolbar(item);
		initData(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen at once instead of stepping back through the web view's
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// onPause is looked up by name on the web view's class at run time; if the lookup or
			// call throws, the error is only printed and the activity still pauses.
			webView.getClass()
					.getMethod("onPause", (Class[]) null)
					.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Same run-time lookup as onPause, to resume the web view when the activity comes
			// back.
			webView.getClass()
					.getMethod("onResume", (Class[]) null)
					.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public final void setupWebView() {
		// The parent turns white while the web view stays transparent, so the page appears over a
		// white background.
		findViewById(R.id.lyt_parent).setBackgroundColor(getResources().getColor(R.color.white));
		webView = (X5WebView) findViewById(R.id.wv_target_contents);
		webView.setBackgroundColor(Color.TRANSPARENT);

	}

	/**
	 * 添加图片点击 js函数
	 *
	 * @param webView
	 */
	public final void injectImageClickHandler(WebView webView) {
		// Runs in the loaded page: each img present at this moment gets an onclick that passes its
		// src to openImage on the bridge registered in loadContent as "Imagelistner"; images added
		// to the page later get no handler.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  "
				+ "{    objs[i].onclick=function()  "
				+ "    {  "
				+ "        window.Imagelistner.openImage(this.src);  "
				+ "    }  "
				+ "}"
				+ "})()");
	}


	/**
	 * 图片点击的回调函数
	 */
	public class ImageJsInterface {

		public Context context;

		public ImageJsInterface(Context context) {
			this.context = context;
		}

		/**
		 * Called from page JavaScript with a single image src, which ImageUtils.itemsFromUrls
		 * turns into the gallery's item list.
		 */
		@JavascriptInterface
		public void openImage(String imgs) {

			// The gallery opens at position 0, read-only, with canModify and mIsAfter both false.
			Intent intent = new Intent(ModuleDetailActivity.this, GalleryActivityV3.class);
			intent.putExtra("ID", 0);
			intent.putExtra("canModify", false);
			intent.putExtra("imageItemList", ImageUtils.itemsFromUrls(imgs));
			intent.putExtra("mIsAfter", false);
			ModuleDetailActivity.this.startActivity(intent);

		}
	}


	/**
	 * 初始化目标内容
	 */
	public final void initData(ModuleDetailListEntity.ModuleDetailEntity target) {
		// The entity from the intent is only used for its id; the content shown always comes from
		// a fresh fetch.
		fetchDetail(target.id);

	}


	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	public final void loadContent(ModuleDetailListEntity.ModuleDetailEntity item) {
		// The web view settings and client are applied every time content is rendered, including
		// after a reload.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(-1);
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(false);
		//目标链接跳转屏蔽
		if (!TextUtils.isEmpty(item.content)) {
			// Links that would open a new window are rewritten to target the same window.
			item.content = item.content.replace("target=\"_blank\"", "target=\"_self\"");
		}
		webView.loadDataWithBaseURL(null, item.content, "text/html", "uft-8", null);

		// 此处添加图片点击事件
		webView.addJavascriptInterface(new ImageJsInterface(this), "Imagelistner");

		final ProgressBar progressBar = findViewById(R.id.pb_loading);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again if hidden and sets its
				// progress.
				if (newProgress == 100) {
					// 网页加载完毕, 关闭进度条
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					// 显示进度条
					if (View.INVISIBLE == progressBar.getVisibility())
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public final void fetchDetail(final String id) {
		// UI references
		final View loadingContainer = findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout progressLayout = findViewById(R.id.lyt_default_load);
		final LinearLayout errorLayout = findViewById(R.id.lyt_default_reload);
		final Button reloadBtn = findViewById(R.id.btn_default_reload);
		final View webViewReference = findViewById(R.id.wv_target_contents);

		// The Handler is created on the calling UI thread, so handleMessage can touch views even
		// though the fetch runs on a worker thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message first resets to showing only the web view; case 0 then brings back
				// the error layout.
				loadingContainer.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				webViewReference.setVisibility(View.VISIBLE);

				StateHolder result = new StateHolder();
				// what 2 carries the StateHolder, whose payload is the detail entity; what 0 shows
				// the error layout, whose reload button calls fetchDetail again with the same id.
				switch (msg.what) {
					case 2: {
						result = (StateHolder) msg.obj;
						ModuleDetailListEntity.ModuleDetailEntity entity =
								(ModuleDetailListEntity.ModuleDetailEntity) result.payload;
						renderDetail(ModuleDetailActivity.this, entity);
						break;
					}
					case 0: {
						// Show error layout; reload on demand
						loadingContainer.setVisibility(View.VISIBLE);
						errorLayout.setVisibility(View.VISIBLE);
						webViewReference.setVisibility(View.GONE);
						reloadBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadDetail(ModuleDetailActivity.this, id);
							}
						});
						break;
					}
					default:
						break;
				}
			}
		};

		// Initial show: loading
		loadingContainer.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		webViewReference.setVisibility(View.GONE);

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					HousekeeperApi api = new HousekeeperApi(ModuleDetailActivity.this);
					StateHolder result = api.loadModuleDetail(id);
					// Only index 2 is passed on with its result; any other index becomes 0. If the
					// call throws, msg.what keeps its default of 0, so failures also reach the
					// error layout.
					if (result.index == 2) {
						msg.what = result.index;
						msg.obj = result;
					} else {
						msg.what = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A message is sent in every case, so the loading layout is always replaced.
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 自适应屏幕大小js函数
	 */
	public final void injectImageScaling(WebView webView) {
		// Caps each image's width at its container and sets its height to auto so the aspect ratio
		// is kept.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName('img'); "
				+ "for(var i=0;i<objs.length;i++)  "
				+ "{"
				+ "var img = objs[i];   "
				+ "    img.style.maxWidth = '100%'; img.style.height = 'auto';  "
				+ "}"
				+ "})()");
	}

	/**
	 * Called after the user selects or takes photos. Shows the loading layout and uploads the images.
	 */
	public final void onPicturesPicked(ArrayList<String> imagePaths) {
		// Reuses the loading layout as an upload indicator; its text is hidden and only the
		// spinner is left.
		findViewById(R.id.lyt_default_load).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_default_load).setVisibility(View.GONE);
		View lytDefaultLoadAndReload = findViewById(R.id.lyt_default_load_and_reload);
		lytDefaultLoadAndReload.setVisibility(View.VISIBLE);

		final ProgressBar progressBar = findViewById(R.id.pb_default_loading);
		uploadImages(progressBar, imagePaths);
	}

	/**
	 * Closes this activity.
	 */
	public final void finishActivity() {
		finish();
	}

	/**
	 * Uploads a list of image file paths in a background thread.
	 * On success <code>getPic()</code> is called in the WebView with the returned id list.
	 */

	public final void uploadImages(final ProgressBar progressBar, final ArrayList<String> imagePaths) {
		// Created on the UI thread so the upload result can update views and the page.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				StateHolder result = new StateHolder();
				progressBar.setVisibility(View.GONE);
				// A what other than 2 gets only a generic network toast; the page is not told.
				if (msg.what != 2) {
					Toast.makeText(ModuleDetailActivity.this,
							getString(R.string.net_error_hint), Toast.LENGTH_LONG).show();
					return;
				}
				result = (StateHolder) msg.obj;
				SubmitImageResultEntity entity = (SubmitImageResultEntity) result.payload;
				// Code "1" means success, and the id list is passed as a single-quoted string to
				// the page's getPic; any other code shows the server's msg.
				if (entity.resultEntity.code.equals("1")) {
					// Success: pass the returned id list to JS
					webView.loadUrl("javascript:getPic('" + entity.idList + "')");
				} else {
					Toast.makeText(ModuleDetailActivity.this,
							entity.resultEntity.msg, Toast.LENGTH_LONG).show();
				}
			}
		};

		progressBar.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// If uploadImages throws, this freshly built holder is sent as it is, and its
				// index decides which branch the Handler takes.
				StateHolder state = new StateHolder();
				HousekeeperApi api = new HousekeeperApi(ModuleDetailActivity.this);
				try {
					state = api.uploadImages(imagePaths);
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.what = state.index;
				msg.obj = state;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
