/*
 * Collects a plain-text diagnostic report and uploads it, returning the id the server assigns.
 * sendFeedback has writeReport fill a GZIPOutputStream over an in-memory buffer, so the whole
 * compressed body exists before the connection opens and its length can be fixed. writeReport
 * writes device, screen, locale, time, settings, an optional previous-run note, the user's
 * description and contact, then the log files, whose copying happens while holding AppLog's
 * monitor. describeExitReason maps integer exit reasons to short labels, and previousRun is the
 * shared volatile value the report reads.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.jallatia.input.KeyCaptureService;
import app.mirra.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.compose.runtime.MutableState;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class FeedbackSender {
   public static final MutableState enabledFlow;
   public static final Handler mainHandler;
   /**
    * Read once by writeReport. When non-null it adds a "previous run:" line to the report.
    */
   public static volatile String previousRun;
   // The address reports are uploaded to; a run or test points it at a local server
   public static String uploadUrl = "https://feedback.example/api/feedback";

   static {
      enabledFlow = StateFlows.mutableStateOf(false);
      mainHandler = new Handler(Looper.getMainLooper());
   }

   /**
    * Codes with no case, for example 0, 15 or 17, fall to the default and are written after
    * "reason ".
    */
   public static String describeExitReason(int reason) {
      switch (reason) {
         case 1:
            return "exited";
         case 2:
            return "signalled";
         case 3:
            return "killed for memory";
         case 4:
            return "crash";
         case 5:
            return "native crash";
         case 6:
            return "ANR (not responding)";
         case 7:
            return "initialization failure";
         case 8:
            return "permission changed";
         case 9:
            return "excessive resource usage";
         case 10:
            return "stopped by the user";
         case 11:
            return "user stopped";
         case 12:
            return "dependency died";
         case 13:
            return "other";
         case 14:
            return "frozen";
         case 16:
            return "updated";
         default:
            return "reason " + reason;
      }
   }

   /**
    * Null arguments fail at the getClass checks before any work. A 429 status throws
    * RateLimitException, any other status outside 200 to 299 throws IOException, and a response
    * without a string "id" throws JSONException.
    */
   public static String sendFeedback(Context context, String desc, String contact) throws IOException, JSONException {
      context.getClass();
      desc.getClass();
      contact.getClass();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      GZIPOutputStream gzip = new GZIPOutputStream(buffer);

      // If writeReport fails, its exception is rethrown after Equality.closeFinally closes gzip
      // with it. On success, gzip is closed below instead.
      try {
         writeReport(context, desc, contact, gzip);
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            Equality.closeFinally(gzip, e);
         }
      }

      // Closing the GZIP stream flushes the remaining compressed data and writes the trailer. It
      // must happen before toByteArray, or the body would be incomplete.
      gzip.close();
      byte[] body = buffer.toByteArray();
      URLConnection urlConnection = new URL(uploadUrl).openConnection();
      HttpURLConnection connection = (HttpURLConnection)urlConnection;

      try {
         connection.setRequestMethod("POST");
         connection.setDoOutput(true);
         connection.setConnectTimeout(15000);
         connection.setReadTimeout(30000);
         // Fixed-length streaming requires exactly body.length bytes to be written, which the
         // single write below provides.
         connection.setFixedLengthStreamingMode(body.length);
         connection.setRequestProperty("Content-Type", "application/gzip");
         String release = Build.VERSION.RELEASE;
         connection.setRequestProperty("User-Agent", "Mirra/0.24 (Android " + release + ")");
         connection.setRequestProperty("X-Mirra-App", "0.24 (6)");
         // URL-encoding keeps spaces and non-ASCII characters in the manufacturer or model valid
         // inside a header value.
         connection.setRequestProperty("X-Mirra-Device", URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL + ", Android " + release, "UTF-8"));
         String trimmed = StringsKt.trim((CharSequence) desc).toString();
         // Runs of whitespace collapse to one space, so "fails\n\n  on start" becomes "fails on
         // start". The result is cut to 80 characters and URL-encoded.
         Pattern whitespace = Pattern.compile("\\s+");
         String note = whitespace.matcher(trimmed).replaceAll(" ");
         connection.setRequestProperty("X-Mirra-Note", URLEncoder.encode(StringsKt.take(note, 80), "UTF-8"));
         OutputStream output = connection.getOutputStream();

         try {
            output.write(body);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               Equality.closeFinally(output, e);
            }
         }

         output.close();
         // getResponseCode completes the request. 429 is checked first so it stays distinct from
         // the generic failure; a 503, for example, gives "HTTP 503".
         int responseCode = connection.getResponseCode();
         if (responseCode == 429) {
            throw new RateLimitException("rate limited");
         }

         if (200 > responseCode || responseCode >= 300) {
            throw new IOException("HTTP " + responseCode);
         }

         InputStream input = connection.getInputStream();
         byte[] response;
         try {
            response = TextLayouts.readSmallChunk(input);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               Equality.closeFinally(input, e);
            }
         }

         input.close();
         response.getClass();
         // The response bytes come from TextLayouts.readSmallChunk and are decoded as UTF-8
         // before being parsed as JSON.
         String json = new String(response, Charsets.UTF_8);
         String id = new JSONObject(json).getString("id");
         AppLog.INSTANCE.log("feedback: sent as " + id + " (" + body.length + " bytes)");
         id.getClass();
         return id;
      } finally {
         // disconnect runs on every exit path, including thrown status errors and JSON failures.
         connection.disconnect();
      }
   }

   /**
    * All report text is written before any log content. out is never closed here; sendFeedback
    * closes its gzip stream itself after this returns.
    */
   public static void writeReport(Context context, String desc, String contact, OutputStream out) throws IOException {
      StringBuilder report = new StringBuilder("Mirra feedback\napp: 0.24 (6) release\n");
      Resources resources = context.getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      Configuration configuration = resources.getConfiguration();
      AppSettings settings = KeyCodes.appOf(context).getSettings();
      String manufacturer = Build.MANUFACTURER;
      String model = Build.MODEL;
      String device = Build.DEVICE;
      String release = Build.VERSION.RELEASE;
      int sdk = Build.VERSION.SDK_INT;
      String display = Build.DISPLAY;
      StringBuilder deviceLine = new StringBuilder("device: ").append(manufacturer).append(" ").append(model).append(" (");
      deviceLine.append(device).append("), Android ").append(release).append(" / API ");
      deviceLine.append(sdk).append(", ").append(display);
      report.append(deviceLine.toString());
      report.append('\n');
      String[] abis = Build.SUPPORTED_ABIS;
      abis.getClass();
      report.append("abi: ".concat(ArraysKt.joinToString(abis, ", ", "", "", -1, "...", null)));
      report.append('\n');
      int widthPixels = metrics.widthPixels;
      int heightPixels = metrics.heightPixels;
      int densityDpi = metrics.densityDpi;
      int screenWidthDp = configuration.screenWidthDp;
      int screenHeightDp = configuration.screenHeightDp;
      String tvSuffix = "";
      // The ", TV" suffix is added to the screen line only when DeviceKind.isTelevision returns
      // true.
      if (DeviceKind.isTelevision(context)) {
         tvSuffix = ", TV";
      }

      report.append(new StringBuilder("screen: ").append(widthPixels).append("x").append(heightPixels).append(" px, ").append(densityDpi).append(" dpi, ").append(screenWidthDp).append("x").append(screenHeightDp).append(" dp").append(tvSuffix).toString());
      report.append('\n');
      report.append("locale: " + configuration.getLocales().toLanguageTags() + ", " + TimeZone.getDefault().getID());
      report.append('\n');
      // Locale.US keeps the digits and layout fixed whatever the device locale is. Z appends the
      // numeric zone offset, for example +0200.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
      report.append("time: " + dateFormat.format(new Date()));
      report.append('\n');
      ClarityLevel displayMode = settings.getDisplayMode();
      boolean highPerformance = settings.getHighPerformance();
      CodecType codec = settings.getVideoCodec();
      boolean audio = settings.getPlayMacAudio();
      StandardQuality standard = settings.getStandardQuality();
      BackgroundKeep background = settings.getBackgroundKeep();
      TouchMode touch = (TouchMode)settings.touchMode.getValue();
      KeyboardMode keyboard = (KeyboardMode)settings.keyboardMode.getValue();
      report.append("settings: display=" + displayMode + " hp=" + highPerformance + " codec=" + codec + " audio=" + audio + " standard=" + standard + " background=" + background + " touch=" + touch + " keyboard=" + keyboard);
      report.append('\n');
      boolean keyCapture = (Boolean)KeyCaptureService.serviceConnected.getValue();
      TailscaleController tailscale = TailscaleController.INSTANCE;
      report.append("key capture: " + keyCapture + ", built-in Tailscale: " + TailscaleController.isRunning());
      report.append('\n');
      // previousRun is volatile. Reading it once into a local keeps the null check and the append
      // on the same value.
      String previous = previousRun;
      if (previous != null) {
         report.append("previous run: ".concat(previous));
         report.append('\n');
      }

      report.append("\n--- description ---\n");
      String description = StringsKt.trim((CharSequence) desc).toString();
      // A description that is empty after trimming is written as "(none)". A blank contact leaves
      // out the contact section entirely.
      description = description.length() == 0 ? "(none)" : description;
      report.append(description);
      report.append('\n');
      if (!StringsKt.isBlank(contact)) {
         report.append("--- contact ---\n");
         report.append(StringsKt.trim((CharSequence) contact).toString());
         report.append('\n');
      }

      // The header bytes, encoded as UTF-8, are written before the lock is taken.
      byte[] header = report.append("\n--- log ---\n").toString().getBytes(Charsets.UTF_8);
      out.write(header);
      synchronized (AppLog.INSTANCE) {
         try {
            // Flushing pushes buffered log text into the file so the copy below includes it. Any
            // failure is swallowed so a broken writer cannot stop the report.
            Writer writer = AppLog.writer;
            if (writer != null) {
               writer.flush();
            }
         } catch (Throwable ignored) {
         }

         // The current log is copied before the previous one, and entries that are not existing
         // regular files are skipped.
         ArrayList logFiles = CollectionsKt.arrayListOf(new File[]{AppLog.logFile, AppLog.oldLogFile});
         ArrayList<Object> existing = new ArrayList<>();
         int count = logFiles.size();
         for (int position = 0; position < count; position++) {
            Object file = logFiles.get(position);
            if (((File)file).isFile()) {
               existing.add(file);
            }
         }

         boolean wroteAny = false;
         int existingCount = existing.size();
         for (int position = 0; position < existingCount; position++) {
            File file = (File)existing.get(position);
            FileInputStream input = new FileInputStream(file);
            try {
               // Each file is streamed into out in list order and then closed. On failure it is
               // closed together with the error, which is rethrown.
               Equality.copyTo(input, out, 8192);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  Equality.closeFinally(input, e);
               }
            }

            input.close();
            wroteAny = true;
         }

         if (!wroteAny) {
            Context appContext = AppLog.appContext;
            String message;
            // The fallback text is the localised string from AppLog.appContext when one is set,
            // otherwise "(No log yet)".
            if (appContext == null || (message = appContext.getString(R.string.hosts_log_empty)) == null) {
               message = "(No log yet)";
            }

            byte[] emptyBytes = (message + "\n").getBytes(Charsets.UTF_8);
            out.write(emptyBytes);
         }
      }
   }
}
