/*
 * Merges many small callbacks into one class. Each constructor stores one target and a kind code,
 * and every interface method casts target back to the type it expects. runAction, provide and
 * apply switch on kind; their default branches handle the splash screen, the event uploader and
 * cursor grouping respectively. onResult, loadPreview and onPurchaseHistoryResponse ignore kind
 * and assume a StatusObserver, PicturePreview or Function1 target. run forwards to provide and
 * discards its result. Calling a method meant for another kind fails at the cast, so each instance
 * must serve the interface its constructor matches.
 */
package ui.callback;

import action.ActionRunner;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import backend.CctBackend;

import billing.BillingCallbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.bumptech.glide.Glide;
import com.soltevik.toolify.App;
import com.soltevik.toolify.entity.EnableBean;
import com.soltevik.toolify.entity.PicturePreviewBean;
import com.soltevik.toolify.entity.config.UpdateConfigBean;
import com.soltevik.toolify.ui.home.HomeActivity;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.splash.SplashActivity;
import com.soltevik.toolify.util.bkgc.UpdateManager;

import app.common.AppUtils;
import app.common.Preferences;

import app.cache.CacheKey;
import config.PreviewLoader;

import app.dialog.LoadingDialog;

import encoding.EncodingException;


import kotlin.jvm.functions.Function1;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.EncoderConfig;
import json.JsonEncoderImpl;
import json.JsonWriter;

import logging.Logger;

import app.ui.common.ResultCallback;

import picture.PreviewCallback;
import picture.PreviewHelper;
import picture.ThumbnailLoadListener;

import preview.PicturePreview;

import protocol.EventBatch;
import protocol.JsonParser;


import runtime.TransportContext;

import network.SchedulerTransformer;

import scheduling.EventUploader;
import scheduling.WorkScheduler;

import user.UserManager;

import repository.ProgressHelper;

import store.EventDao;
import store.EventStore;
import store.EventTable;
import store.SchemaManager;

import subscription.PurchaseCallback;
import subscription.StatusObserver;

import sync.Guard;

public final class ActionDispatcher implements PreviewLoader, ResultCallback, ActionRunner, Guard.Transformer, EventStore.Loader, EventStore.Provider, PurchaseHistoryResponseListener, Runnable {
   // Selects which of the merged callbacks this instance performs.
   public final int kind;
   /**
    * Holds the single object the chosen kind acts on; its real type is fixed by whichever
    * constructor ran.
    */
   public final Object target;

   @Override
   public void onResult(Object value) {
      StatusObserver observer = (StatusObserver) target;
      Boolean confirmed = (Boolean) value;
      // A null or FALSE value does nothing, and only an explicit TRUE starts the purchase flow.
      if (confirmed != null && confirmed) {
         LoadingDialog.showLoading(observer.activity.getContextSafe(), null);
         ProgressHelper stateHelper = observer.activity.stateHelper;
         PurchaseCallback callback = new PurchaseCallback(observer);
         // The observable passes through SchedulerTransformer before subscription, and the
         // callback is then handed to the state helper so it is tracked with the helper's other
         // disposables.
         stateHelper.api.observe()
                 .compose(new SchedulerTransformer())
                 .subscribe(callback);
         stateHelper.addDisposable(callback);
      }
   }

   @Override
   public void loadPreview() {
      PicturePreview preview = (PicturePreview) target;
      int currentItem = preview.viewPager.getCurrentItem();
      PicturePreviewBean item = preview.items.get(currentItem);
      // If the current item already stores a bitmap, that bitmap is shown directly. Otherwise its
      // thumb string is loaded as a bitmap through Glide with the app-wide context, and the result
      // goes to the preview callback.
      if (item.getBitmap() != null) {
         PreviewHelper.handleBitmap(preview, item.getBitmap(), true);
      } else {
         String thumb = item.getThumb();
         PreviewCallback callback = new PreviewCallback(preview, true);
         Glide.with(App.instance).asBitmap()
                 .load(thumb)
                 .into(new ThumbnailLoadListener(callback));
      }
   }

   @Override
   public void runAction() {
      switch (kind) {
         case 0: {
            HomeActivity activity = (HomeActivity) target;
            // The update check runs only when a config is cached under UPDATE_AUTO, and a missing
            // entry skips it silently.
            UpdateConfigBean config = activity.updateManager.get(CacheKey.UPDATE_AUTO);
            if (config != null) {
               UpdateManager.checkUpdate(activity, config);
            }
            return;
         }
         case 2: {
            LoginActivity activity = (LoginActivity) target;
            EnableBean enableBean = activity.configStore != null ? activity.configStore.get(CacheKey.AUDIT) : null;
            // The root view is revealed only when the store exists, holds an AUDIT entry, and that
            // entry's enable flag is exactly TRUE; a null flag counts as false.
            boolean needAudit = enableBean != null ? Objects.equals(enableBean.getEnable(), Boolean.TRUE) : false;
            if (needAudit) {
               activity.getBinding().root.setVisibility(View.VISIBLE);
            }
            return;
         }
         // This branch is meant for kind 4, the splash screen. Both branches open HomeActivity
         // with the launch arguments and finish the splash activity, and a logged-out user also
         // gets sp_banner_show set when a banner is available.
         default: {
            SplashActivity activity = (SplashActivity) target;
            if (UserManager.getInstance().isLogin()) {
               HomeActivity.launch(activity, activity.launchArgs);
               activity.finish();
            } else {
               if (AppUtils.getBanner(activity) != null) {
                  Preferences.putPref("sp_banner_show", Boolean.TRUE);
               }
               HomeActivity.launch(activity, activity.launchArgs);
               activity.finish();
            }
            return;
         }
      }
   }

   @Override
   public void run() {
      provide();
   }

   @Override
   public Object provide() {
      switch (kind) {
         case 7:
            return ((EventDao) target).execute();
         case 8:
            ((WorkScheduler) target).task.run();
            return null;
         case 9:
            return ((EventTable) target).execute();
         case 11:
            return ((SchemaManager) target).getWritableDatabase();
         case 12:
            ((SQLiteDatabase) target).beginTransaction();
            return null;
         // Any other kind must hold an EventUploader. Each stored context is passed
         // to update with 1.
         default: {
            EventUploader uploader = (EventUploader) target;
            // loadAll is queried once, and an empty result leaves the sender untouched.
            for (TransportContext context : uploader.store.loadAll()) {
               uploader.sender.update(context, 1);
            }
            return null;
         }
      }
   }

   public void onPurchaseHistoryResponse(BillingResult billingResult, final List records) {
      Function1 next = (Function1) target;
      // The billing result is not inspected, and the callback fires exactly once, with the first
      // record's purchase token or null. For example, a null or empty list, or a first record with
      // an empty token, gives null, while a first token of "abc" passes "abc". Later records are
      // ignored.
      String sku = null;
      if (records != null && !records.isEmpty()) {
         String token = ((PurchaseHistoryRecord) records.get(0)).getPurchaseToken();
         if (!(token == null || token.length() == 0)) {
            sku = ((PurchaseHistoryRecord) records.get(0)).getPurchaseToken();
         }
      }
      next.invoke(sku);
   }

   @Override
   public Object apply(Object input) {
      try {
         switch (kind) {
            case 6: {
               CctBackend cctBackend = (CctBackend) target;
               CctBackend.BackendRequest request = (CctBackend.BackendRequest) input;
               Logger.debug("CctTransportBackend", "Making request to: %s", request.url);
               // The connection does not follow redirects itself; instead, 301, 302 and 307 are
               // returned below together with their Location URL.
               HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
               // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
               // backend.
               connection.setConnectTimeout(30000);
               connection.setReadTimeout(cctBackend.readTimeout);
               connection.setDoOutput(true);
               connection.setInstanceFollowRedirects(false);
               connection.setRequestMethod("POST");
               connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
               connection.setRequestProperty("Content-Encoding", "gzip");
               connection.setRequestProperty("Content-Type",
                       "application/json");
               connection.setRequestProperty("Accept-Encoding", "gzip");
               String apiKey = request.apiKey;
               if (apiKey != null) {
                  connection.setRequestProperty("X-Goog-Api-Key", apiKey);
               }

               // The nested try blocks close the gzip stream first and the connection stream
               // second, attaching any close failure as suppressed to the original error, in the
               // same order a try-with-resources would use.
               try {
                  OutputStream outputStream = connection.getOutputStream();
                  try {
                     OutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                     try {
                        EventBatch batch = request.payload;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        EncoderConfig config = ((JsonEncoderImpl) cctBackend.encoder).config;
                        JsonWriter jsonWriter = new JsonWriter(bufferedWriter, config.objectEncoders, config.valueEncoders,
                                config.fallbackEncoder, config.ignoreNullValues);
                        jsonWriter.add(batch, false);
                        jsonWriter.finish();
                        // Flushing the buffered writer pushes all the JSON into the gzip stream
                        // before close writes the gzip trailer; without it the body would be
                        // truncated.
                        jsonWriter.writer.flush();
                     } catch (Throwable error) {
                        try {
                           gzipOutputStream.close();
                        } catch (Throwable closeError) {
                           error.addSuppressed(closeError);
                        }
                        throw error;
                     }
                     gzipOutputStream.close();
                  } catch (Throwable error) {
                     if (outputStream != null) {
                        try {
                           outputStream.close();
                        } catch (Throwable closeError) {
                           error.addSuppressed(closeError);
                        }
                     }
                     throw error;
                  }
                  if (outputStream != null) {
                     outputStream.close();
                  }
               } catch (ConnectException | UnknownHostException e) {
                  // ConnectException and UnknownHostException are IOExceptions, so their clause
                  // must stay ahead of the IOException clause for them to map to 500 rather than
                  // 400.
                  Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                  return new CctBackend.BackendResponse(500, null, 0L);
               } catch (EncodingException | IOException e) {
                  Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                  return new CctBackend.BackendResponse(400, null, 0L);
               }

               // getResponseCode and the reads that follow sit outside the catch clauses above, so
               // their IOExceptions reach the outer handler and are rethrown unchecked.
               int responseCode = connection.getResponseCode();
               Logger.debug("CctTransportBackend", "Status Code: %d", responseCode);
               Logger.info("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
               Logger.info("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
               // The Location header is turned into a URL, and a missing or malformed header makes
               // the URL constructor throw.
               if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                  return new CctBackend.BackendResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
               }
               // Any other non-200 status is passed back with no redirect URL and a zero wait.
               if (responseCode != 200) {
                  return new CctBackend.BackendResponse(responseCode, null, 0L);
               }
               InputStream inputStream = connection.getInputStream();
               CctBackend.BackendResponse response;
               try {
                  // The body is gunzipped only when the server labels it gzip, and only
                  // nextRequestWaitMillis is kept from the parsed JSON.
                  InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                  try {
                     response = new CctBackend.BackendResponse(responseCode, null, JsonParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis);
                  } catch (Throwable error) {
                     if (bodyStream != null) {
                        try {
                           bodyStream.close();
                        } catch (Throwable closeError) {
                           error.addSuppressed(closeError);
                        }
                     }
                     throw error;
                  }
                  if (bodyStream != null) {
                     bodyStream.close();
                  }
               } catch (Throwable error) {
                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                     }
                  }
                  throw error;
               }
               if (inputStream != null) {
                  inputStream.close();
               }
               return response;
            }
            default: {
               // Groups cursor rows by the batch id in column 0, creating a HashSet the first time
               // an id appears and adding a row built from columns 1 and 2. For example, rows
               // (5,a,x), (5,b,y) and (7,c,z) leave the map with two rows under 5 and one under 7.
               // The map is filled in place, and null is returned.
               Map eventNameMap = (Map) target;
               Cursor cursor = (Cursor) input;
               while (cursor.moveToNext()) {
                  long batchId = cursor.getLong(0);
                  Set batch = (Set) eventNameMap.get(batchId);
                  if (batch == null) {
                     batch = new HashSet<>();
                     eventNameMap.put(batchId, batch);
                  }
                  batch.add(new EventStore.TableRow(cursor.getString(1),
                          cursor.getString(2),
                          null));
               }
               return null;
            }
         }
      } catch (Throwable undeclared) {
         // This lets checked exceptions from the HTTP and cursor work escape apply unwrapped, even
         // though apply declares none.
         throw sneakyThrow(undeclared);
      }
   }

   public ActionDispatcher(SQLiteDatabase database) {
      kind = 12;
      target = database;
   }

   public ActionDispatcher(HomeActivity activity) {
      kind = 0;
      target = activity;
   }

   public ActionDispatcher(LoginActivity activity) {
      kind = 2;
      target = activity;
   }

   public ActionDispatcher(SplashActivity activity) {
      kind = 4;
      target = activity;
   }

   public ActionDispatcher(CctBackend backend) {
      kind = 6;
      target = backend;
   }

   public ActionDispatcher(Map eventNameMap) {
      kind = 13;
      target = eventNameMap;
   }

   public ActionDispatcher(StatusObserver observer) {
      kind = 1;
      target = observer;
   }

   public ActionDispatcher(BillingCallbacks callbacks) {
      kind = 14;
      target = callbacks;
   }

   public ActionDispatcher(WorkScheduler scheduler) {
      kind = 8;
      target = scheduler;
   }

   public ActionDispatcher(EventUploader uploader) {
      kind = 10;
      target = uploader;
   }

   public ActionDispatcher(PicturePreview preview) {
      kind = 3;
      target = preview;
   }

   public ActionDispatcher(EventTable table) {
      kind = 9;
      target = table;
   }

   public ActionDispatcher(EventDao dao) {
      kind = 7;
      target = dao;
   }

   public ActionDispatcher(SchemaManager provider) {
      kind = 11;
      target = provider;
   }

   public ActionDispatcher(Function1 next) {
      kind = 5;
      target = next;
   }

   // Rethrows any throwable without having to declare checked exceptions.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because T is erased, the cast checks nothing and the original throwable propagates as it
      // is; the declared return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
