/*
 * Drives an embedded Tailscale node through Tsbridge. ensureInitialized installs the platform hook
 * and a default-network callback once; startBackend starts the node with a state folder under app
 * files, a hostname built from the device name and a control URL from preferences; status parses the
 * bridge's JSON into BridgeStatus and logs first-run and sign-in timings; dialPort starts the
 * backend, then connects and returns a local port. appContext and preferences are static and must be set
 * before these run, or they throw. setEnabled is the settings switch, which starts or stops the node.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import app.jallatia.data.TailscaleLoginService;
import app.mirra.tsbridge.Tsbridge;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.concurrent.ThreadsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TailscaleController
{
	public static final MutableState enabledState;
	public static final Mutex mutex;
	public static SharedPreferences preferences;
	/**
	 * Set by ensureInitialized before its context check; until then status returns a Stopped
	 * result without touching the bridge.
	 */
	public static volatile boolean started;
	/**
	 * Elapsed-realtime of the latest start; 0 means no start yet and suppresses the first-running
	 * log.
	 */
	public static volatile long startedAt;
	public static volatile boolean runningReported;

	/**
	 * Set when the sign-in page opens and reset to 0 once status sees the node running, so the
	 * sign-in time is logged once.
	 */
	public static volatile long signInStartedAt;

	/**
	 * The app's started activities, kept by ActivityTracker kind 1.
	 */
	public static final Set listeners;
	// Peer addresses already probed, and the probe result for each
	public static final Set probedHosts = Collections.synchronizedSet(new HashSet());
	public static final SnapshotStateMap probeResults = new SnapshotStateMap();
	/**
	 * True while a sign-in from the settings is under way: the key's sign-in (ActionDispatcher 21)
	 * clears it when done, the browser's when TailscaleLoginService ends.
	 */
	public static final MutableState loginPending = StateFlows.mutableStateOf(Boolean.FALSE);

	static
	{
		// INSTANCE is assigned here by simple name, which Java allows before its textual
		// declaration.
		TailscaleController tailscaleController = new TailscaleController();
		INSTANCE = tailscaleController;
		listeners = Collections.synchronizedSet(new LinkedHashSet());
		enabledState = StateFlows.mutableStateOf(Boolean.valueOf(false));
		mutex = MutexKt.Mutex(false);
	}

	public static final TailscaleController INSTANCE;
	public static Context appContext;

	public static boolean isRunning()
	{
		return ((Boolean)enabledState.getValue()).booleanValue();
	}

	// At app start the node is started only when built-in Tailscale is enabled
	public static boolean shouldStart()
	{
		return isRunning();
	}

	public static String deviceHostname()
	{
		String s = null;
		Object obj;
		try
		{
			Context context = appContext;
			if(context == null)
			{
				Equality.throwUninitialized("appContext");
				throw null;
			}
			obj = Settings.Global.getString(context.getContentResolver(), "device_name");
		}
		catch(Throwable th)
		{
			obj = new Failure(th);
		}
		// A failed or missing setting falls back to Build.MODEL, as does a blank one.
		String str = (String)(obj instanceof Failure ? null : obj);
		if(str != null)
		{
			if(!StringsKt.isBlank(str))
			{
				s = str;
			}
			if(s == null)
			{
				s = Build.MODEL;
			}
		}
		else
		{
			s = Build.MODEL;
		}
		s.getClass();
		String lower = s.toLowerCase(Locale.ROOT);
		// Example: "My Phone 7!" lowers to "my phone 7!", runs of other characters become '-',
		// giving "my-phone-7-", which the loop below trims to "my-phone-7".
		Pattern compile = Pattern.compile("[^a-z0-9]+");
		String replaced = compile.matcher(lower).replaceAll("-");
		char[] trimChars = {'-'};
		int endIndex = replaced.length() - 1;
		int startIndex = 0;
		boolean startFound = false;
		// strip leading and trailing '-'
		while(startIndex <= endIndex)
		{
			boolean match = ArraysKt.contains(trimChars, replaced.charAt(!startFound ? startIndex : endIndex));
			if(!startFound)
			{
				if(!match)
				{
					startFound = true;
					continue;
				}
				startIndex++;
				continue;
			}
			if(!match)
			{
				break;
			}
			endIndex--;
		}
		// At most 40 characters follow the prefix; trimEnd removes a dash exposed by that cut, and
		// an empty name yields "mirra".
		return StringsKt.trimEnd("mirra-".concat(StringsKt.take(replaced.subSequence(startIndex, endIndex + 1).toString(), 40)), new char[]{'-'});
	}

	public static void ensureInitialized()
	{
		if(started)
		{
			return;
		}
		// Verbose bridge logging follows whether the JallaTiaTs tag is loggable at level 3,
		// Log.DEBUG.
		Tsbridge.setPlatform(new PlatformBridge((byte)6));
		Tsbridge.setVerbose(Log.isLoggable("JallaTiaTs", 3));
		started = true;
		Context context = appContext;
		if(context == null)
		{
			Equality.throwUninitialized("appContext");
			throw null;
		}
		else
		{
			// NetworkWatcher is told of default-network changes for the app's lifetime; this runs
			// only on the first call.
			context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new NetworkWatcher());
			return;
		}
	}

	public static void logInfo(String msg)
	{
		AppLog.INSTANCE.log("embedded tailscale: ".concat(msg));
	}

	public static void openSignInPage(Activity activity, String url)
	{
		Object result;
		
		url.getClass();
		signInStartedAt = SystemClock.elapsedRealtime();
		logInfo("opening the sign-in page");
		try
		{
			// The login service is started first and its failure only logged, so the browser still
			// opens.
			activity.startForegroundService(new Intent(activity, TailscaleLoginService.class));
			result = Unit.INSTANCE;
		}
		catch(Throwable th)
		{
			result = new Failure(th);
		}
		
		Throwable startError = ResultUtils.exceptionOrNull(result);
		if(startError != null)
		{
			logInfo("login service didn't start: " + startError);
		}
		
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		Bundle bundle = new Bundle();
		// Adding the Custom Tabs session extra, even with a null binder, marks the intent for
		// Custom Tab display where a browser supports it.
		bundle.putBinder("android.support.customtabs.extra.SESSION", null);
		intent = intent.putExtras(bundle);
		
		Object result2 = Unit.INSTANCE;
		try
		{
			activity.startActivity(intent);
		}
		catch(Throwable th)
		{
			result2 = new Failure(th);
		}
		
		Throwable browserError = ResultUtils.exceptionOrNull(result2);
		if(browserError != null)
		{
			logInfo("no browser for the sign-in page: " + browserError);
			// With no browser to open the page, the login service started above is stopped rather
			// than left running, through its cancel action once it has entered the foreground.
			if(startError == null)
			{
				activity.startService(new Intent(activity, TailscaleLoginService.class).setAction("app.jallatia.tailscale.CANCEL_LOGIN"));
			
			}
		
		}
		
	}

	public static boolean sameHost(String host, String tailnetDns)
	{
		// Both names must be non-blank and normalize to the same non-empty text, e.g. "My-Mac."
		// and "my-mac" both become "mymac".
		if(host != null && !StringsKt.isBlank(host) && tailnetDns != null && !StringsKt.isBlank(tailnetDns) && TailscaleController.normalizeHost(host).length() > 0 && TailscaleController.normalizeHost(host).equals(TailscaleController.normalizeHost(tailnetDns)))
		{
			return true;
		
		}
		return false;
	
	}

	// lower-cases the name and keeps only letters and digits
	public static final String normalizeHost(String host)
	{
		String lower = host.toLowerCase(Locale.ROOT);
		StringBuilder builder = new StringBuilder();
		int length = lower.length();
		for(int i = 0; i < length; i++)
		{
			char charAt = lower.charAt(i);
			if(Character.isLetterOrDigit(charAt))
			{
				builder.append(charAt);
			}
		}
		return builder.toString();
	}

	public static BridgeStatus status()
	{
		if(!started)
		{
			return new BridgeStatus(510, "Stopped", (String)null);
		}
		String status = Tsbridge.status();
		status.getClass();
		Object result;
		try
		{
			JSONObject jSONObject = new JSONObject(status);
			// Missing fields default to "NoState" for state and to empty strings elsewhere.
			String state = jSONObject.optString("state", "NoState");
			String authUrl = jSONObject.optString("authUrl");
			String name = jSONObject.optString("name");
			List localIps = TailscaleController.parseStringArray(jSONObject.optJSONArray("ips"));
			String user = jSONObject.optString("user");
			String tailnet = jSONObject.optString("tailnet");
			List health = TailscaleController.parseStringArray(jSONObject.optJSONArray("health"));
			List peers;
			JSONArray peerArray = jSONObject.optJSONArray("peers");
			if(peerArray != null) 
			{
				IntRange rangeTo = RangesKt.until(0, peerArray.length());
			
				ArrayList netList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rangeTo, 10));
				peers = netList;
				
				Iterator iterator2 = rangeTo.iterator();
				while(iterator2.hasNext())
				{
					JSONObject peerObject = peerArray.getJSONObject(((IntIterator) iterator2).nextInt());
					netList.add(new PeerInfo(Objects.requireNonNull(peerObject.optString("name")), Objects.requireNonNull(peerObject.optString("dns")), Objects.requireNonNull(peerObject.optString("os")), TailscaleController.parseStringArray(peerObject.optJSONArray("ips")), peerObject.optBoolean("online"), Objects.requireNonNull(peerObject.optString("path"))));
				
				}
				
			}
			else
			{
				peers = CollectionsKt.emptyList();
			
			}
			String error = jSONObject.optString("error");
			result = new BridgeStatus(state, authUrl, name, localIps, user, tailnet, health, peers, error);
		}
		catch(Throwable th)
		{
			result = new Failure(th);
		}
		
		Throwable failure = ResultUtils.exceptionOrNull(result);
		// Any parse failure becomes a NoState status carrying the error text, so callers never get
		// an exception here.
		BridgeStatus current = (BridgeStatus)(failure != null ? new BridgeStatus(254, "NoState", failure.toString()) : result);
		
		// report the first time the node is seen running after a start
		if(current.isRunning() && !runningReported && startedAt != 0L)
		{
			runningReported = true;
			long elapsed = SystemClock.elapsedRealtime() - startedAt;
			String nodeName = current.name;
			String firstIp = (String)CollectionsKt.firstOrNull(current.ips);
			logInfo("running " + elapsed + " ms after start, as " + nodeName + " " + (firstIp == null ? "" : firstIp));
		}
		
		long signInAt = signInStartedAt;
		if(current.isRunning() && signInAt != 0L)
		{
			signInStartedAt = 0L;
			logInfo("signed in " + (SystemClock.elapsedRealtime() - signInAt) + " ms after the sign-in page opened");
		}
		return current;
	
	}

	public static List parseStringArray(JSONArray arr) throws JSONException
	{
		if(arr == null)
		{
			// A missing array yields the shared empty list rather than null.
			return CollectionsKt.emptyList();
		}
		IntRange range = RangesKt.until(0, arr.length());
		ArrayList netList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
		Iterator it = range.iterator();
		while(it.hasNext())
		{
			 netList.add(arr.getString(((IntIterator)it).nextInt()));
		
		}
		return netList;
	
	}

	public static String formatHostPort(int port, String host)
	{
		
		StringBuilder brackets = new StringBuilder();
		// bare IPv6 addresses need brackets before the port
		if(!StringsKt.contains(host, ':', false) || host.startsWith("["))
		{
			brackets.append(host).append(':').append(port);
		
		}
		else
		{
			brackets.append('[').append(host).append(']').append(':').append(port);
		
		}
		return brackets.toString();
		
	
	}

	public final int dialPort(int port, String host) throws LoginRequiredException
	{
	    host.getClass();
        // Returns at once if the bridge is already running, so repeated dials don't restart the
        // node.
        startBackend("");
        String state = status().state;
        // Fails fast before dialing when the node still needs user or machine authorization.
        if(Equality.areEqual(state, "NeedsLogin") || Equality.areEqual(state, "NeedsMachineAuth"))
		{
			throw new LoginRequiredException("built-in Tailscale is not logged in");
		
		}
		     
		String address = formatHostPort(port, host);
		long start = SystemClock.elapsedRealtime();
		
		// Passes a 15000 ms timeout; the returned value is used as the local port.
		int connect = (int)Tsbridge.connect(address, 15000L);
		
		logInfo("connected to " + address + " in " + (SystemClock.elapsedRealtime() - start) + " ms" + " (local port " + connect + ")");
		
		return connect;
		
	}

	/**
	 * Synchronized on the instance so two callers can't both reach Tsbridge.start.
	 */
	public final synchronized void startBackend(String authKey)
	{
		authKey.getClass();
		ensureInitialized();
		if(Tsbridge.running())
		{
			return ;
		
		}
		
		Context context = appContext;
		if(context == null)
		{
			Equality.throwUninitialized("appContext");
			throw null;
		
		}
		File stateDir = new File(context.getFilesDir(), "tailscale");
		// The mkdirs result is ignored; an existing folder is fine.
		stateDir.mkdirs();
		// Resets the timing state so status logs time-to-running for this start.
		long start = startedAt = SystemClock.elapsedRealtime();
		runningReported = false;
		
		SharedPreferences prefs = TailscaleController.preferences;
		if(prefs == null)
		{
			Equality.throwUninitialized("preferences");
			throw null;
		
		}
		// An unset URL is passed as an empty string, and the null guard keeps that true.
		String controlUrl = prefs.getString("controlUrl", "");
		Tsbridge.start(stateDir.getPath(), deviceHostname(), authKey, controlUrl != null ? controlUrl : "");
		
		
		logInfo("started (Tailscale " + Tsbridge.version() + ", " + (SystemClock.elapsedRealtime() - start) + " ms)");
	
	}

	/**
	 * The settings switch: stores the choice that JallaTiaApp reads at launch and applies it now,
	 * starting the node as launch does (thread "ts.start") or stopping it (thread "ts.stop").
	 */
	public static void setEnabled(boolean enabled)
	{
		SharedPreferences prefs = TailscaleController.preferences;
		if(prefs == null)
		{
			Equality.throwUninitialized("preferences");
			throw null;
		}
		prefs.edit().putBoolean("enabled", enabled).apply();
		enabledState.setValue(enabled);
		ThreadsKt.thread(true, false, null, enabled ? "ts.start" : "ts.stop", -1, enabled ? new TailscaleStartTask((byte) 18) : () -> {
			INSTANCE.stopBackend();
			return Unit.INSTANCE;
		});
	}

	/**
	 * Stops a running node; synchronized with startBackend so a start and a stop don't interleave.
	 */
	public final synchronized void stopBackend()
	{
		if(started && Tsbridge.running())
		{
			Tsbridge.stop();
			logInfo("stopped");
		}
	}

	/**
	 * Keeps a screen's tailnet status current while it shows (the DisposableEffect of the home
	 * screen): the node starts, signs in in the browser and finds peers on its own time, so its
	 * status is read every 2 s on the main thread, as the screen's first read is, and handed on
	 * where its state, sign-in page or peers changed. Disposing the effect ends the reads.
	 */
	public static DisposableEffectResult watchStatus(MutableState target)
	{
		Handler main = new Handler(Looper.getMainLooper());
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			BridgeStatus current = status();
			if(!summary(current).equals(summary((BridgeStatus) target.getValue())))
			{
				target.setValue(current);
			}
			main.postDelayed(poll[0], 2000L);
		};
		main.postDelayed(poll[0], 2000L);
		return () -> main.removeCallbacks(poll[0]);
	}

	// What a screen shows of a status: the state, the sign-in page, the user and each peer
	private static String summary(BridgeStatus status)
	{
		if(status == null)
		{
			return "";
		}
		StringBuilder text = new StringBuilder(status.state).append(' ').append(status.authUrl).append(' ').append(status.user);
		for(Object peer : status.peers)
		{
			PeerInfo info = (PeerInfo) peer;
			text.append(' ').append(info.dns).append(info.online);
		}
		return text.toString();
	}

}
