/*
 * Thin static wrappers over Android platform APIs: a PackageManager flag set that asks for signing
 * certificates, single-line BoringLayout measuring and building, an EditorBoundsInfo builder, and
 * fixed-size reads from an InputStream. The methods share no state and can be called in any order.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

import java.io.IOException;
import java.io.InputStream;

public abstract class TextLayouts
{
	public static PackageManager.PackageInfoFlags packageInfoFlags()
	{
		return PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES);
	}

	public static BoringLayout.Metrics measureBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir)
	{
		// Passes useFallbackLineSpacing true and no Metrics to reuse, so a fresh Metrics is
		// allocated; the result is null when the text can't be laid out as one boring line.
		return BoringLayout.isBoring(text, paint, textDir, true, null);
	}

	public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth)
	{
		// A spacing multiplier of 1.0 and an addition of 0.0 leave line height unchanged; the
		// final true matches the fallback spacing used in measureBoring.
		return new BoringLayout(text, paint, width, alignment, 1.0f, 0.0f, metrics, includePad, ellipsize, ellipsizedWidth, true);
	}
	
	public static EditorBoundsInfo.Builder newEditorBoundsBuilder()
	{
		return new EditorBoundsInfo.Builder();
	}

	static final int IO_LARGE_CHUNK_BYTES = 48 * 1024;          // 48 KiB

    static final int IO_SMALL_CHUNK_BYTES = 4 * 1024;       // 4 KiB

	public static byte[] readLargeChunk(InputStream src) throws IOException
	{
		// readNBytes blocks until 48 KiB arrive or the stream ends, so a shorter or empty array
		// means end of stream.
		return src.readNBytes(IO_LARGE_CHUNK_BYTES);
	}

	public static byte[] readSmallChunk(InputStream src) throws IOException
	{
		return src.readNBytes(IO_SMALL_CHUNK_BYTES);
	}
}
