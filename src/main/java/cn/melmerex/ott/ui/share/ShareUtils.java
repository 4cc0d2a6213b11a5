/*
 * Sends web-page shares to WeChat, copies share links to the clipboard, shrinks thumbnails to 64
 * by 64 pixels and keeps a single share dialog docked at the bottom of the screen. Both shareWX
 * overloads lead into getWXHolder. It takes the page URL from the caller or builds it from
 * App.wxBaseUrl, a detail path and the video id. It then wraps that URL with the title,
 * description and thumbnail and sends it through the cached IWXAPI. The WeChat API handle and the
 * share dialog live in static fields shared by every caller: initShareDialog creates the dialog
 * once, and diamissShareDialog tears it down so the next call builds it again. Thumbnails come
 * from getThumb, which downloads through Glide and reports back through ShareUtilsListener, or
 * from the launcher icon when none is passed.
 */
package cn.melmerex.ott.ui.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.WXUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

public class ShareUtils  {
	private static String TAG = ShareUtils.class.getName();
    /**
     * Filled lazily by getWXApi and reused for every later send.
     */
    private static IWXAPI wxapi = null;
    /**
     * One dialog instance is shared across calls; null means the next initShareDialog builds a new
     * one.
     */
    private static ShareDialog shareDialog;
    
    /**
     * Path pieces placed between App.wxBaseUrl and the video id; the live variant is chosen when
     * videoType is 1.
     */
    public static String SHARE_WX_PLAY_URL = "/vod/detail/";
    public static String SHARE_WX_LIVEPLAY_URL = "/vod/livedetail/";
    
	 /**
	  * Returns the cached handle and fetches it from App only while the field is still null; the
	  * context argument is not read.
	  */
	 public static IWXAPI getWXApi(Context context){
		 if(wxapi == null){
				wxapi = App.getWxApi();
			}
		 return wxapi;
	 }
	
	/**
	 * http链接地址 通过 微信分享
	 * @param context
	 * @param sharType
	 * @param shareUrl
	 * @param shareTitle
	 * @param shareDescription
	 * @param thumbData
	 */
	public static void shareWX(Context context,  int sharType, String shareUrl, String shareTitle,String shareDescription,Bitmap thumbData){
		// pageType 1 makes getWXHolder use shareUrl as given and ignore videoType and vid.
		getWXHolder(context,0,sharType, 0, shareUrl, shareTitle, shareDescription, thumbData,1);
	}
	/**
	 * epg packageid 地址 通过 微信分享
	 * @param context
	 * @param videoType
	 * @param sharType
	 * @param vid
	 * @param shareTitle
	 * @param shareDescription
	 * @param thumbData
	 */
	public static void shareWX(Context context,int videoType, int sharType, long vid, String shareTitle,String shareDescription,Bitmap thumbData){
		// pageType 2 makes getWXHolder build the URL itself, so the empty shareUrl is never read.
		getWXHolder(context,videoType,sharType, vid, "", shareTitle, shareDescription, thumbData,2);
	}
	//pageType 1 通过http链接分享  2 通过epg地址分享
	private static void getWXHolder(Context context, int videoType,int sharType, long vid, String shareUrl,String shareTitle,String shareDescription,Bitmap thumbData,int pageType){
		// Must run before the send below, because sendReq is called on the static field that this
		// call fills.
		getWXApi(context);
	     WXWebpageObject webpage = new WXWebpageObject();
	     // For example, pageType 2 with videoType 1 and vid 42 gives App.wxBaseUrl +
	     // "/vod/livedetail/42", and any other videoType gives "/vod/detail/42". When pageType is
	     // neither 1 nor 2, the URL is left unset.
	     if(pageType == 1){
	    	 webpage.webpageUrl = shareUrl;
	     }else if(pageType == 2){
	    	 if(videoType == 1){
	    		 webpage.webpageUrl = App.wxBaseUrl+SHARE_WX_LIVEPLAY_URL+vid;
	    	 }else{
	    		 webpage.webpageUrl = App.wxBaseUrl+SHARE_WX_PLAY_URL+vid;
	    	 }
	     }
		 WXMediaMessage msg = new WXMediaMessage(webpage);
		 msg.title = shareTitle;
		 msg.description = shareDescription;
		 try {
			// With no caller thumbnail, the launcher icon is decoded, scaled to 64 by 64, and the
			// decoded original is recycled. If any of that throws, the unscaled icon is used
			// instead.
			if(thumbData == null || "".equals(thumbData)){
				thumbData = getHttpBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher),true);
			}
 		} catch (Exception e) {
 			thumbData = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
 			e.printStackTrace();
 		}
		 msg.thumbData = WXUtils.bmpToByteArray(thumbData, true);
		 SendMessageToWX.Req req = new SendMessageToWX.Req();
		 // The transaction id is "webpage" followed by the current millisecond count, so requests
		 // sent in different milliseconds get distinct ids.
		 req.transaction = buildTransaction("webpage");
		 req.message = msg;
		 // sharType 0 targets a chat, 1 the timeline and 2 favorites; any other value leaves scene
		 // as the new Req holds it.
		 if(sharType == 0){
			 req.scene = SendMessageToWX.Req.WXSceneSession;
		 }else if (sharType == 1) {
			 req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}else if(sharType == 2){
			req.scene = SendMessageToWX.Req.WXSceneFavorite;
		}
		wxapi.sendReq(req);
		Lg.i(TAG, "微信分享:"+req);
	}
	
	/**
	 * 复制
	 * @param context
	 * @param videoType
	 * @param vid
	 */
	public static void shareFZ(Context context,int videoType,long vid){
		// The copied link follows the same rule as the epg share path: the live detail path for
		// videoType 1, the normal detail path otherwise.
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if(videoType == 1){
			cm.setText(App.wxBaseUrl+SHARE_WX_LIVEPLAY_URL+vid);
		}else{
			cm.setText(App.wxBaseUrl+SHARE_WX_PLAY_URL+vid);
		}
		ToastUtils.show(context,"链接已复制成功！");
	}
	
	/**
	 * Scales to 64 by 64 regardless of aspect ratio; for example, a 128 by 256 source gets factors
	 * 0.5 and 0.25. With needRecycle true the source is recycled, so the caller must not use it
	 * afterwards.
	 */
	public static Bitmap getHttpBitmap(Bitmap bitMap, boolean needRecycle) {
	    int  width = bitMap.getWidth();
	    int height = bitMap.getHeight();
	       // 设置想要的大小
	    int newWidth = 64;
	    int newHeight = 64;
	      // 计算缩放比例
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	       // 取得想要缩放的matrix参数
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);
	       // 得到新的图片
	    Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
	    if (needRecycle){
	    	bitMap.recycle();
	    }
	    return newBitMap; 
	}
	private static String buildTransaction(final String type) {
		// A null type yields only the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 获取网络图片
	 * @param context
	 * @param imgUrl
	 * @param listener
	 */
	public static void getThumb(Context context,final String imgUrl, final ShareUtilsListener listener){
		  // downloadOnly stores the image as a file. The handler decodes that file, applies the
		  // same 64 by 64 scaling as getHttpBitmap and passes the result to onSuccess. It calls
		  // onError when decoding returns null, when scaling returns null or when the load itself
		  // fails.
		  Glide.with(context)
          .load(imgUrl)
          .downloadOnly(new SimpleTarget<File>() {
              @Override
              public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
            	   Bitmap bitmap = BitmapFactory.decodeFile(resource.toString());
            	   if(bitmap != null){
	            	    int  width = bitmap.getWidth();
	            	    int height = bitmap.getHeight();
	            	       // 设置想要的大小
	            	    int newWidth = 64;
	            	    int newHeight = 64;
	            	      // 计算缩放比例
	            	    float scaleWidth = ((float) newWidth) / width;
	            	    float scaleHeight = ((float) newHeight) / height;
	            	       // 取得想要缩放的matrix参数
	            	    Matrix matrix = new Matrix();
	            	    matrix.postScale(scaleWidth, scaleHeight);
	            	       // 得到新的图片
	            	    Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	            	    if(newbm != null){
	            	    	listener.onSuccess(newbm);
	            	    }else{
	            	    	listener.onError();
	            	    }
            	   }else{
            		   listener.onError();
            	   }
              }
              
              @Override
              public void onLoadFailed(Exception e, Drawable errorDrawable) {
            	  Lg.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>回调拉！！！！！！！");
            	  listener.onError();
              }
          });
	}
	/**
	 * Callback for getThumb that receives either the scaled thumbnail or an error signal.
	 */
	public interface ShareUtilsListener {
		void onError();
		void onSuccess(Bitmap bitmap);
	}
	public static ShareDialog getSharDialog(){
		     return shareDialog;
	}
	/**
	 * The context must be an Activity, because it is cast for initData and for the window manager.
	 * On first use the dialog is built with the three-argument constructor, sized to the full
	 * display width and docked at the bottom. Later calls keep the existing dialog, even one built
	 * by the other overload, and only reload its data with id 0 and type 0.
	 */
	public static void initShareDialog(final Context context,int theme){
		if(getSharDialog() == null){
			Lg.e("zxy", "getSharDialog() == null");
			shareDialog = new ShareDialog(context,theme,false);
			shareDialog.initData((Activity)context,0, 0);
			// w starts at 1 and is multiplied by the display width, so the dialog is as wide as
			// the screen.
			int w = 1;
			WindowManager wm = ((Activity)context).getWindowManager();
			w = wm.getDefaultDisplay().getWidth() * w;
			Window dialogWindow = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 内容宽度
			lp.width = w;
			lp.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(lp);
		}else{
			Lg.e("zxy", "getSharDialog() != null");
			shareDialog.initData((Activity)context,0, 0);
		}
		shareDialog.show();
	}
	/**
	 * Same flow as the overload above, but the dialog is built with the two-argument constructor
	 * and initData receives the given vid and videoType.
	 */
	public static void initShareDialog(final Context context,int theme,long vid,int videoType){
		if(getSharDialog() == null){
			Lg.e("zxy", "getSharDialog() == null");
			shareDialog = new ShareDialog(context,theme);
			shareDialog.initData((Activity)context,vid,videoType);
			int w = 1;
			WindowManager wm = ((Activity)context).getWindowManager();
			w = wm.getDefaultDisplay().getWidth() * w;
			Window dialogWindow = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 内容宽度
			lp.width = w;
			lp.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(lp);
		}else{
			Lg.e("zxy", "getSharDialog() != null");
			shareDialog.initData((Activity)context,vid,videoType);
		}
		shareDialog.show();
	}
	/**
	 * Dismisses and cancels the dialog, then clears the field so the next initShareDialog builds a
	 * fresh one against the new context.
	 */
	public static void diamissShareDialog(){
		   if(shareDialog != null){
			   shareDialog.dismiss();
			   shareDialog.cancel();
			   shareDialog = null;
		   }
	}
}
