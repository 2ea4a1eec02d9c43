/*
 * Small file helpers: readLines and readText read a whole file as UTF-8, and resolve joins a
 * relative path onto a base directory. Both readers close the stream on normal return and on
 * failure. readText passes any failure to sneakyThrow, so checked I/O exceptions reach callers
 * without a throws clause. resolve returns a child that has a root prefix unchanged.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class FileUtils {
   /**
    * Reads the file as UTF-8 and returns its lines in order.
    */
   public static ArrayList readLines(final File file) throws IOException {
      final Charset charset = Charsets.UTF_8;
      final ArrayList result = new ArrayList();
      // If reading throws, closeFinally closes the reader and the original exception is rethrown;
      // on the normal path close() runs. An empty file gives an empty list.
      final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));

      try {
         final Sequence lines = TextStreamsKt.lineSequence(reader);
         for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
            final String line = (String) iterator.next();
            result.add(line);
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            Equality.closeFinally(reader, e);
         }
      }

      reader.close();
      return result;
   }

   public static String readText(final File file) {
      try {
         final Charset charset = Charsets.UTF_8;
         final InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
         String text;

         try {
            final StringWriter buffer = new StringWriter();
            // Reads in 8192-char chunks until read returns -1.
            final char[] tmp = new char[8192];

            for (int read = reader.read(tmp); read >= 0; read = reader.read(tmp)) {
               buffer.write(tmp, 0, read);
            }

            text = buffer.toString();
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               Equality.closeFinally(reader, e);
            }
         }

         reader.close();
         return text;
      } catch (Throwable thrown) {
         // Any failure, including an IOException, is rethrown as is, unchecked.
         throw sneakyThrow(thrown);
      }
   }

   public static File resolve(final File base, final String relative) {
      final File child = new File(relative);
      final String path = child.getPath();
      final char separator = File.separatorChar;
      int prefixLength = 0;
      // Examples with separator '/': "/a" gives prefix 1, "//host/share/x" gives 13 (through the
      // slash after share), "//host" gives 1, and "c:/x" gives 3.
      final int firstSeparator = StringsKt.indexOf((CharSequence) path, separator, 0, false);
      // Length of the root prefix of the child path; a rooted child is returned unchanged
      if (firstSeparator == 0) {
         if (path.length() > 1 && path.charAt(1) == separator) {
            final int hostEnd = StringsKt.indexOf((CharSequence) path, separator, 2, false);
            if (hostEnd >= 0) {
               final int shareEnd = StringsKt.indexOf((CharSequence) path, separator, hostEnd + 1, false);
               prefixLength = shareEnd >= 0 ? shareEnd + 1 : path.length();
            } else {
               prefixLength = 1;
            }
         } else {
            prefixLength = 1;
         }
      } else if (firstSeparator > 0 && path.charAt(firstSeparator - 1) == ':') {
         prefixLength = firstSeparator + 1;
      } else if (firstSeparator == -1 && path.endsWith(":")) {
         // A path ending with ':' and with no separator is taken whole as the prefix.
         prefixLength = path.length();
      }

      if (prefixLength > 0) {
         return child;
      }

      // An empty base leaves the child as a relative path.
      final String basePath = base.toString();
      // A non-empty base not ending with a separator gets one inserted. For example, "dir" and "f" give
      // "dir/f".
      if (basePath.length() != 0 && basePath.charAt(basePath.length() - 1) != separator) {
         return new File(new StringBuilder(basePath).append(separator).append(child).toString());
      }

      // A base that already ends with the separator is joined without adding another one.
      return new File(new StringBuilder(basePath).append(child).toString());
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
