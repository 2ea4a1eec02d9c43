/*
 * Groups several small callbacks in one class, and the byte kind fixed at construction picks the
 * branch each switching method takes. interfaces() writes every network interface as a line of
 * text, and createTypeface turns a family and a FontWeight into a platform Typeface. maxPackedFloats
 * compares two floats packed into a long, and onClose and onEvent turn install results into log
 * lines. mapKeyEvent turns a key event into an EditAction; in the default kind it tries its own
 * bindings first and passes unmatched events to the PlatformBridge held in ValuesJVM.HOLDER. The
 * only field is final, so calls need no particular order.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;

import app.mirra.tsbridge.Platform;

import java.io.Serializable;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

public final class PlatformBridge implements InstallResultListener, DiagnosticLogger, Platform, KeyMapper, CoroutineHelper, NetworkInfoProvider, ResultListener {
   /**
    * Set once by the constructor. 25 silences onClose and onEvent, 13 picks the base key table in
    * mapKeyEvent, and 0 picks the plain max in maxPackedFloats; any other value takes each
    * method's default branch.
    */
   public final byte kind;

   // One line per interface: name, index, MTU, flags, then its addresses as "host/prefix".
   @Override
   public final String interfaces() {
      TailscaleController controller = TailscaleController.INSTANCE;
      StringBuilder sb = new StringBuilder();
      Object result;
      // A thrown error becomes a Failure and a null enumeration stays null. Both leave list null
      // below, so the method then returns an empty string instead of failing.
      try {
         Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
         if (networkInterfaces != null) {
            result = Collections.list(networkInterfaces);
         } else {
            result = null;
         }
      } catch (Throwable e) {
         result = new Failure(e);
      }
      List list = (List) (!(result instanceof Failure) ? result : null);
      if (list != null) {
         for (NetworkInterface ifc : (List<NetworkInterface>) list) {
            // Each interface is queried in its own try, so one interface that throws does not stop
            // the others from being listed.
            try {
               List<InterfaceAddress> addresses = ifc.getInterfaceAddresses();
               // True when at least one address carries a broadcast address. IPv6 addresses report
               // none, so an interface with only IPv6 addresses, or with none at all, prints
               // false.
               boolean hasBroadcast = false;
               if (!addresses.isEmpty()) {
                  Iterator<InterfaceAddress> iterator = addresses.iterator();
                  while (iterator.hasNext()) {
                     if (iterator.next().getBroadcast() != null) {
                        hasBroadcast = true;
                        break;
                     }
                  }
               }
               // After the MTU come five flags in this order: up, broadcast, loopback,
               // point-to-point, multicast. For example, "lo 1 65536 true false true false true |"
               // is a loopback that is up, has no broadcast address and supports multicast.
               sb.append(ifc.getName() + " " + ifc.getIndex() + " " + ifc.getMTU() + " " + ifc.isUp() + " " + hasBroadcast
                       + " " + ifc.isLoopback() + " " + ifc.isPointToPoint() + " " + ifc.supportsMulticast() + " |");
               for (InterfaceAddress af : addresses) {
                  String hostAddress = af.getAddress().getHostAddress();
                  // Addresses whose host text is null are skipped. The prefix length is a short
                  // printed as an int, so a /24 network ends in "/24".
                  if (hostAddress != null) {
                     sb.append(" " + StringsKt.substringBefore(hostAddress, '%', hostAddress) + "/" + (int) af.getNetworkPrefixLength());
                  }
               }
               // The newline comes only after every address, so each interface gets its own line.
               sb.append('\n');
            } catch (Throwable e) {
               // an interface that can't be queried is left out
            }
         }
      }
      return sb.toString();
   }

   /**
    * Returns a shared default only in two plain cases: style 0 with no family (null or empty) and
    * a spec of REGULAR or BOLD. Anything else is built with spec.weight, italic when style is 1;
    * for example family "serif", BOLD and style 1 give serif at BOLD's weight in italic. A null
    * family starts from Typeface.DEFAULT, while an empty one is passed to Typeface.create(String,
    * int) as it is.
    */
   public static Typeface createTypeface(String family, FontWeight spec, int style) {
      if (style == 0 && Equality.areEqual(spec, FontWeight.REGULAR) && (family == null || family.length() == 0)) {
         return Typeface.DEFAULT;
      }
      if (style == 0 && Equality.areEqual(spec, FontWeight.BOLD) && (family == null || family.length() == 0)) {
         return Typeface.DEFAULT_BOLD;
      }
      return Typeface.create(family == null ? Typeface.DEFAULT : Typeface.create(family, 0), spec.weight, style == 1);
   }

   private final void doNothing() {
   }

   /**
    * a and b each hold two floats, one in bits 63 to 32 and one in bits 31 to 0, and the result
    * uses the same layout. Kind 0 always puts Bits.maxFloat(a, b) in both halves. Other kinds
    * first return a fixed constant when a is no larger than b in both halves.
    */
   public final long maxPackedFloats(long a, long b) {
      switch (kind) {
         case 0: {
            float value = Bits.maxFloat(a, b);
            // The shift puts the bits in the upper half. The & 0xffffffffL stops sign extension of
            // a negative int from filling the upper half, so raw bits 0x80000001 pack as
            // 0x8000000180000001 rather than 0xFFFFFFFF80000001.
            return (long) Float.floatToRawIntBits(value) << 32 | Float.floatToRawIntBits(value) & 0xffffffffL;
         }
         default: {
            long packed;
            // Halves are compared as floats, not as raw bits, and both must pass <=. For example,
            // a = (1, 5) and b = (2, 3) fail on the lower half and take the max branch. Any NaN
            // also takes that branch, since every comparison with NaN is false.
            if (Float.intBitsToFloat((int) (a >> 32)) <= Float.intBitsToFloat((int) (b >> 32))
                    && Float.intBitsToFloat((int) (a & 0xffffffffL)) <= Float.intBitsToFloat((int) (b & 0xffffffffL))) {
               // both halves packed as 1.0f
               packed = 4575657222473777152L;
            } else {
               float value = Bits.maxFloat(a, b);
               packed = (long) Float.floatToRawIntBits(value) << 32 | Float.floatToRawIntBits(value) & 0xffffffffL;
            }
            return packed;
         }
      }
   }

   @Override
   public final void onClose() {
      switch (kind) {
         case 25:
            break;
         default:
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
            break;
      }
   }

   @Override
   public final void onEvent(int what, Serializable value) {
      switch (kind) {
         case 25:
            break;
         default: {
            String message;
            // Code 9 and any code outside 1 to 11 map to an empty message, which is still logged
            // at debug level.
            switch (what) {
               case 1:
                  message = "RESULT_INSTALL_SUCCESS";
                  break;
               case 2:
                  message = "RESULT_ALREADY_INSTALLED";
                  break;
               case 3:
                  message = "RESULT_UNSUPPORTED_ART_VERSION";
                  break;
               case 4:
                  message = "RESULT_NOT_WRITABLE";
                  break;
               case 5:
                  message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                  break;
               case 6:
                  message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                  break;
               case 7:
                  message = "RESULT_IO_EXCEPTION";
                  break;
               case 8:
                  message = "RESULT_PARSE_EXCEPTION";
                  break;
               case 10:
                  message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                  break;
               case 11:
                  message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                  break;
               default:
                  message = "";
                  break;
            }

            // codes 6 to 8 carry the failure as their value
            if (what != 6 && what != 7 && what != 8) {
               Log.d("ProfileInstaller", message);
            } else {
               // value is cast to Throwable, so for codes 6 to 8 it must be a Throwable or null.
               // Anything else throws ClassCastException here.
               Log.e("ProfileInstaller", message, (Throwable) value);
            }
            break;
         }
      }
   }

   @Override
   public final boolean isVisible(ModifierNode node) {
      return Flags.isSet(NodeFilter.filter(Layouts.layoutOf(node), false));
   }

   @Override
   public final boolean isNotLocked(NodeFactory factory) {
      NodeInfo info = factory.getInfo();
      // A factory with no info counts as unlocked, so only an info with locked set returns false.
      return !(info != null && info.locked);
   }

   @Override
   public final boolean accept(Dimension dimension, NodeFactory factory) {
      return false;
   }

   @Override
   public final boolean isSupported(ModifierNode node) {
      return false;
   }

   @Override
   public final void applyModifier(NodeFactory factory, long value, Dimension modifier, int type, boolean animateChanges) {
      NodeLinks state = factory.nodes;
      LayoutOwner owner = (LayoutOwner) state.owner;
      ValueType valueType = LayoutOwner.VALUE_TYPE;
      // Both casts need state.owner to be a LayoutOwner. The value is converted by mapPosition
      // before it is stored under LayoutOwner.PROPERTY, and animateChanges is passed through.
      long mapped = owner.mapPosition(value);
      ((LayoutOwner) state.owner).set(LayoutOwner.PROPERTY, mapped, modifier, 1, animateChanges);
   }

   public PlatformBridge(byte kind) {
      this.kind = kind;
   }

   /**
    * Returns the EditAction bound to the event's mode (from Bits.modeOf) and key (from
    * KeyCodes.toKey), or null. Most keys are matched together with their numpad twin. Kind 13 is a
    * self-contained base table; every other kind checks its own bindings and hands leftovers to
    * the HOLDER's mapper.
    */
   public final EditAction mapKeyEvent(KeyEvent event) {
      // These locals are shared starting values. Some branches return them, and the default branch
      // reuses lineAction and shortcut as working results, so an accepted Enter returns the
      // untouched NEW_LINE.
      EditAction shortcut = EditAction.SELECT_LINE_START;
      EditAction selectLineEnd = EditAction.SELECT_LINE_END;
      EditAction lineAction = EditAction.NEW_LINE;
      EditAction deletePrevChar = EditAction.DELETE_PREV_CHAR;
      switch (kind) {
         case 13: {
            int modifiers = Bits.modeOf(event);
            EditAction redo = EditAction.REDO;
            // Mode 10 binds only Z, to REDO, and that check sits after this block at the end of
            // the case.
            if (modifiers != 10) {
               EditAction copy = EditAction.COPY;
               EditAction cut = EditAction.CUT;
               EditAction paste = EditAction.PASTE;
               // In mode 2, C and both Insert keys copy, and V falls out of this chain to the
               // shared paste return. X cuts, while A, Y and Z give select all, redo and undo.
               if (modifiers == 2) {
                  long key = KeyCodes.toKey(event.getKeyCode());
                  if (Keys.matches(key, Keys.KEY_C) || Keys.matches(key, Keys.INSERT) || Keys.matches(key, Keys.NUMPAD_INSERT)) {
                     return copy;
                  }
                  if (!Keys.matches(key, Keys.KEY_V)) {
                     if (!Keys.matches(key, Keys.KEY_X)) {
                        if (Keys.matches(key, Keys.KEY_A)) {
                           return EditAction.SELECT_ALL;
                        }
                        if (Keys.matches(key, Keys.KEY_Y)) {
                           return redo;
                        }
                        if (Keys.matches(key, Keys.KEY_Z)) {
                           return EditAction.UNDO;
                        }
                        return null;
                     }
                     return cut;
                  }
               } else if (modifiers == 8) {
                  // Mode 8 turns navigation keys into their SELECT_ forms, and Home and End reuse
                  // the shared line start and line end selections. Only the Insert keys fall
                  // through to paste.
                  long key = KeyCodes.toKey(event.getKeyCode());
                  if (Keys.matches(key, Keys.DIRECTION_LEFT) || Keys.matches(key, Keys.NUMPAD_LEFT)) {
                     return EditAction.SELECT_LEFT_CHAR;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_RIGHT) || Keys.matches(key, Keys.NUMPAD_RIGHT)) {
                     return EditAction.SELECT_RIGHT_CHAR;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_UP) || Keys.matches(key, Keys.NUMPAD_UP)) {
                     return EditAction.SELECT_UP;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_DOWN) || Keys.matches(key, Keys.NUMPAD_DOWN)) {
                     return EditAction.SELECT_DOWN;
                  }
                  if (Keys.matches(key, Keys.PAGE_UP) || Keys.matches(key, Keys.NUMPAD_PAGE_UP)) {
                     return EditAction.SELECT_PAGE_UP;
                  }
                  if (Keys.matches(key, Keys.PAGE_DOWN) || Keys.matches(key, Keys.NUMPAD_PAGE_DOWN)) {
                     return EditAction.SELECT_PAGE_DOWN;
                  }
                  if (Keys.matches(key, Keys.MOVE_HOME) || Keys.matches(key, Keys.NUMPAD_HOME)) {
                     return shortcut;
                  }
                  if (Keys.matches(key, Keys.MOVE_END) || Keys.matches(key, Keys.NUMPAD_END)) {
                     return selectLineEnd;
                  }
                  if (!Keys.matches(key, Keys.INSERT) && !Keys.matches(key, Keys.NUMPAD_INSERT)) {
                     return null;
                  }
               } else {
                  // Modes other than 0, 2, 8 and 10 have no bindings in the base table.
                  if (modifiers != 0) {
                     return null;
                  }
                  long key = KeyCodes.toKey(event.getKeyCode());
                  if (Keys.matches(key, Keys.DIRECTION_LEFT) || Keys.matches(key, Keys.NUMPAD_LEFT)) {
                     return EditAction.LEFT_CHAR;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_RIGHT) || Keys.matches(key, Keys.NUMPAD_RIGHT)) {
                     return EditAction.RIGHT_CHAR;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_UP) || Keys.matches(key, Keys.NUMPAD_UP)) {
                     return EditAction.UP;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_DOWN) || Keys.matches(key, Keys.NUMPAD_DOWN)) {
                     return EditAction.DOWN;
                  }
                  if (Keys.matches(key, Keys.DIRECTION_CENTER)) {
                     return EditAction.CENTER;
                  }
                  if (Keys.matches(key, Keys.PAGE_UP) || Keys.matches(key, Keys.NUMPAD_PAGE_UP)) {
                     return EditAction.PAGE_UP;
                  }
                  if (Keys.matches(key, Keys.PAGE_DOWN) || Keys.matches(key, Keys.NUMPAD_PAGE_DOWN)) {
                     return EditAction.PAGE_DOWN;
                  }
                  if (Keys.matches(key, Keys.MOVE_HOME) || Keys.matches(key, Keys.NUMPAD_HOME)) {
                     return EditAction.LINE_START;
                  }
                  if (Keys.matches(key, Keys.MOVE_END) || Keys.matches(key, Keys.NUMPAD_END)) {
                     return EditAction.LINE_END;
                  }
                  if (Keys.matches(key, Keys.ENTER) || Keys.matches(key, Keys.NUMPAD_ENTER)) {
                     return lineAction;
                  }
                  if (Keys.matches(key, Keys.BACKSPACE)) {
                     return deletePrevChar;
                  }
                  if (Keys.matches(key, Keys.DELETE)) {
                     return EditAction.DELETE_NEXT_CHAR;
                  }
                  if (!Keys.matches(key, Keys.PASTE)) {
                     if (Keys.matches(key, Keys.CUT)) {
                        return cut;
                     }
                     if (Keys.matches(key, Keys.COPY)) {
                        return copy;
                     }
                     if (Keys.matches(key, Keys.TAB)) {
                        return EditAction.TAB;
                     }
                     return null;
                  }
               }
               // Reached from mode-2 V, mode-8 Insert and the mode-0 Paste key.
               return paste;
            }
            if (!Keys.matches(KeyCodes.toKey(event.getKeyCode()), Keys.KEY_Z)) {
               return null;
            }
            return redo;
         }
         default: {
            int modifiers = Bits.modeOf(event);
            EditAction result;
            // The mode 9 and mode 1 tables are tried first. Arrows here move by line or jump to
            // home and end, and Backspace in mode 1 deletes back to the line start.
            if (modifiers == 9) {
               long key = KeyCodes.toKey(event.getKeyCode());
               if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                  result = EditAction.SELECT_LINE_LEFT;
               } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                  result = EditAction.SELECT_LINE_RIGHT;
               } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                  result = EditAction.SELECT_HOME;
               } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                  result = EditAction.SELECT_END;
               } else {
                  result = null;
               }
            } else if (modifiers == 1) {
               long key = KeyCodes.toKey(event.getKeyCode());
               if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                  result = EditAction.LINE_LEFT;
               } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                  result = EditAction.LINE_RIGHT;
               } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                  result = EditAction.HOME;
               } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                  result = EditAction.END;
               } else if (Keys.matches(key, Keys.BACKSPACE)) {
                  result = EditAction.DELETE_FROM_LINE_START;
               } else {
                  result = null;
               }
            } else {
               result = null;
            }
            // Runs only when those tables found nothing. Backspace and Enter are settled next,
            // then the word and paragraph bindings, then delegation.
            if (result == null) {
               KeyMappingHolder holder = ValuesJVM.HOLDER;
               int editModifiers = Bits.modeOf(event);
               long key = KeyCodes.toKey(event.getKeyCode());
               if (Keys.matches(key, Keys.BACKSPACE)) {
                  // Backspace deletes a character in modes 0, 8 and 12 and a word in modes 2 and
                  // 10. In any other mode lineAction becomes null and the event goes on to the
                  // tables below.
                  if (editModifiers == 0 || editModifiers == 8 || editModifiers == 12) {
                     lineAction = deletePrevChar;
                  } else if (editModifiers == 2 || editModifiers == 10) {
                     lineAction = EditAction.DELETE_PREV_WORD;
                  } else {
                     lineAction = null;
                  }
               } else if (!Keys.matches(key, Keys.ENTER) && !Keys.matches(key, Keys.NUMPAD_ENTER)
                       || editModifiers != 0 && editModifiers != 8 && editModifiers != 2 && editModifiers != 10) {
                  lineAction = null;
               }
               if (lineAction != null) {
                  result = lineAction;
               } else {
                  // Example: mode 2 with the left arrow gives LEFT_WORD here. Mode 2 with C
                  // matches nothing, so shortcut is null and the HOLDER's mapper decides; a
                  // kind-13 instance there returns COPY.
                  int wordModifiers = Bits.modeOf(event);
                  if (wordModifiers == 10) {
                     long wordKey = KeyCodes.toKey(event.getKeyCode());
                     if (Keys.matches(wordKey, Keys.DIRECTION_LEFT) || Keys.matches(wordKey, Keys.NUMPAD_LEFT)) {
                        shortcut = EditAction.SELECT_LEFT_WORD;
                     } else if (Keys.matches(wordKey, Keys.DIRECTION_RIGHT) || Keys.matches(wordKey, Keys.NUMPAD_RIGHT)) {
                        shortcut = EditAction.SELECT_RIGHT_WORD;
                     } else if (Keys.matches(wordKey, Keys.DIRECTION_UP) || Keys.matches(wordKey, Keys.NUMPAD_UP)) {
                        shortcut = EditAction.SELECT_PREV_PARAGRAPH;
                     } else if (Keys.matches(wordKey, Keys.DIRECTION_DOWN) || Keys.matches(wordKey, Keys.NUMPAD_DOWN)) {
                        shortcut = EditAction.SELECT_NEXT_PARAGRAPH;
                     } else {
                        shortcut = null;
                     }
                  } else if (wordModifiers == 2) {
                     long wordKey = KeyCodes.toKey(event.getKeyCode());
                     if (Keys.matches(wordKey, Keys.DIRECTION_LEFT) || Keys.matches(wordKey, Keys.NUMPAD_LEFT)) {
                        shortcut = EditAction.LEFT_WORD;
                     } else if (Keys.matches(wordKey, Keys.DIRECTION_RIGHT) || Keys.matches(wordKey, Keys.NUMPAD_RIGHT)) {
                        shortcut = EditAction.RIGHT_WORD;
                     } else if (Keys.matches(wordKey, Keys.DIRECTION_UP) || Keys.matches(wordKey, Keys.NUMPAD_UP)) {
                        shortcut = EditAction.PREV_PARAGRAPH;
                     } else if (Keys.matches(wordKey, Keys.DIRECTION_DOWN) || Keys.matches(wordKey, Keys.NUMPAD_DOWN)) {
                        shortcut = EditAction.NEXT_PARAGRAPH;
                     } else if (Keys.matches(wordKey, Keys.KEY_H)) {
                        shortcut = deletePrevChar;
                     } else if (Keys.matches(wordKey, Keys.DELETE)) {
                        shortcut = EditAction.DELETE_NEXT_WORD;
                     } else if (Keys.matches(wordKey, Keys.BACKSLASH)) {
                        shortcut = EditAction.DESELECT;
                     } else {
                        shortcut = null;
                     }
                  } else if (wordModifiers == 8) {
                     long wordKey = KeyCodes.toKey(event.getKeyCode());
                     // home keeps the initial SELECT_LINE_START
                     if (!Keys.matches(wordKey, Keys.MOVE_HOME) && !Keys.matches(wordKey, Keys.NUMPAD_HOME)) {
                        if (Keys.matches(wordKey, Keys.MOVE_END) || Keys.matches(wordKey, Keys.NUMPAD_END)) {
                           shortcut = selectLineEnd;
                        } else {
                           shortcut = null;
                        }
                     }
                  } else if (wordModifiers == 1 && Keys.matches(KeyCodes.toKey(event.getKeyCode()), Keys.DELETE)) {
                     shortcut = EditAction.DELETE_TO_LINE_END;
                  } else {
                     shortcut = null;
                  }
                  // nothing matched here: fall back to the shared mapper
                  if (shortcut == null) {
                     // holder.value must be a PlatformBridge, or the cast throws.
                     result = ((PlatformBridge) holder.value).mapKeyEvent(event);
                  } else {
                     result = shortcut;
                  }
               }
            }
            return result;
         }
      }
   }

   private final void onSignal(int signal, Serializable data) {
   }

   @Override
   public final Object animateValue(Animatable animatable, Float target, Float specValue, StateObserver<Animatable, Unit> callback, Continuation continuation) {
      // target and specValue are unboxed, so a null in either throws NullPointerException. The
      // spec comes from EffectRunner.floatSpec with 0, specValue and 28, and the result is
      // whatever Animations.animateTo returns.
      return Animations.animateTo(animatable, target.floatValue(), EffectRunner.floatSpec(0.0F, specValue.floatValue(), 28), ValuesJVM.INITIAL_VELOCITY, callback, continuation);
   }

   @Override
   public final int keepIndex(int index) {
      return index;
   }

   @Override
   public final int getDepth() {
      return 8;
   }

   @Override
   public final int keepCode(int code) {
      return code;
   }
}
