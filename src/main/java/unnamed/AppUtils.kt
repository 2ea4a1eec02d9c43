/*
 * Gathers unrelated static helpers in a companion object, plus an abstract base that resolves list
 * items through an interval list. The archive, header and file-header builders fill a ByteWriter
 * with a fixed-layout payload and pass it to frameMessage, which prepends a typed, sequenced
 * 14-byte header. decodeProtoFields and encodeProtoFields rely on readVarint and writeVarint, and
 * findLongField and findBytesField search the entry list that decoding returns. ObjectMap.put,
 * removeMapping and removeValueEverywhere treat ObjectMap as a multimap whose keys hold one value
 * or a MultiValue. The rest adapt platform types, drive coroutine resumption, or build composable
 * UI on the composer's remembered slots.
 */
package unnamed

import android.app.Person
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.HandwritingGesture
import android.window.BackEvent

import androidx.core.graphics.drawable.IconCompat

import app.jallatia.JallaTiaApp

import java.util.Collections

/**
 * Subclasses supply only getIntervalList; the two concrete item methods map a global index into
 * the interval that holds it and delegate to that interval's content.
 */
abstract class AppUtils {

    companion object {
        @JvmField
        var defaultDispatcher: VectorImage? = null

        @JvmField
        var ioDispatcher: VectorImage? = null

        @JvmField
        var mainDispatcher: VectorImage? = null

        @JvmField
        var sharedDispatcher: VectorImage? = null

        /**
         * Builds a type-101 framed message for one named entry: a leading 1 byte, 41 skipped
         * bytes, fileId, four copies of one timestamp, 8 skipped bytes, a run of fixed small
         * fields, the name's byte length, the UTF-8 name and a zero terminator. entryId becomes
         * the frame's sequence number.
         */
        @JvmStatic
        fun buildArchiveEntry(entryId: Long, fileId: Long, timeMillis: Long, name: String): ByteArray {
            // The name is measured in UTF-8 bytes, not chars, so a non-ASCII name makes both the
            // buffer and the length field larger than name.length.
            val bytes = name.toByteArray(TextCharsets.UTF_8)
            // Room for the 104 fixed bytes, the name and its terminating zero, with 8 to spare.
            val writer = ByteWriter(bytes.size + 113)
            writer.writeByte(1)
            writer.skip(41)
            writer.writeLong(fileId)
            // Writes the same timestamp four times; each copy takes 8 bytes (16-bit upper seconds,
            // 32-bit lower seconds, 16-bit fraction), 32 bytes in all.
            for (i in 0 until 4) {
                // Seconds since 1904 followed by a 16-bit fraction of a second
                val seconds = Math.floorDiv(timeMillis, 1000L) + 2082844800L
                // floorDiv and floorMod keep the fraction in 0..65535 even before 1970: timeMillis
                // 1500 gives one second past the offset and fraction (500 << 16) / 1000 = 32768,
                // while timeMillis -1 gives the offset minus one and fraction 65470.
                val fraction = ((Math.floorMod(timeMillis, 1000L) shl 16) / 1000L).toInt()
                // The seconds are split into the bits above 32, written as a short, and the low 32
                // bits, written as an unsigned 32-bit value.
                writer.writeShort((seconds ushr 32).toInt())
                writer.writeUInt32(seconds and 0xffffffffL)
                writer.writeShort(fraction)
            }
            writer.skip(8)
            writer.writeShort(0)
            writer.writeShort(0)
            writer.writeShort(33188)
            writer.writeUInt32(126L)
            // This length counts the UTF-8 bytes written next and excludes the zero terminator
            // that follows them.
            writer.writeShort(bytes.size)
            writer.writeShort(0)
            writer.writeBytes(bytes, bytes.size)
            writer.writeByte(0)
            return frameMessage(writer.toByteArray(), entryId, 101)
        }

        /**
         * Takes a range packed with start in the upper 32 bits and end in the lower 32, optionally
         * grows it to cover a whole word, then submits one CommandBatch: a SetSelectionCommand
         * placing the cursor at the range end, followed by a DeleteSurroundingCommand built from
         * the range length and 0.
         */
        @JvmStatic
        fun applyWordSelection(packedRange: Long, input: StyledText, extend: Boolean, session: TextEditSession) {
            var range = packedRange
            if (extend) {
                var start = (range shr 32).toInt()
                var end = (range and 0xffffffffL).toInt()
                // Outside the text, the neighbouring code point defaults to 10, a line feed, on
                // both sides.
                var after = 10
                var before: Int = if (start > 0) {
                    Character.codePointBefore(input, start)
                } else {
                    10
                }
                if (end < input.text.length) {
                    after = Character.codePointAt(input, end)
                }
                // Case one: the range starts right after a word character and ends at whitespace
                // or punctuation, so start walks back to the beginning of that word. In "hello
                // world" the range (3, 5) has 'l' before and ' ' after; start steps 3, 2, 1, 0,
                // giving (0, 5).
                if (CodePoints.isWordChar(before) && (CodePoints.isWhitespace(after) || CodePoints.isPunctuation(after))) {
                    do {
                        start -= Character.charCount(before)
                        // Stopping at offset 0 keeps codePointBefore from being asked for a
                        // position before the text start.
                        if (start == 0) {
                            break
                        }
                        before = Character.codePointBefore(input, start)
                    } while (CodePoints.isWordChar(before))
                    range = TextRangeFactory.of(start, end)
                } else if (CodePoints.isWordChar(after) && (CodePoints.isWhitespace(before) || CodePoints.isPunctuation(before))) {
                    // Case two, the mirror image: the range ends just before a word character and
                    // starts after whitespace or punctuation, so end walks forward until a
                    // non-word character or the text end. In "hello world" the empty range (6, 6),
                    // between ' ' and 'w', grows to (6, 11).
                    while (true) {
                        end += Character.charCount(after)
                        // Reaching the text end ends the walk, because codePointAt throws at an
                        // index equal to the length.
                        if (end != input.text.length) {
                            after = Character.codePointAt(input, end)
                            if (CodePoints.isWordChar(after)) {
                                continue
                            }
                        }
                        range = TextRangeFactory.of(start, end)
                        break
                    }
                }
            }
            // The cursor is the low 32 bits, the range end, so after the (0, 5) extension the
            // selection becomes (5, 5); the deletion size comes from TextRangeUtils.length of the
            // same range.
            val cursor = (0xffffffffL and range).toInt()
            val selection = SetSelectionCommand(cursor, cursor)
            val length = TextRangeUtils.length(range)
            val commands = arrayOf<EditCommand>(selection, DeleteSurroundingCommand(length, 0))
            // Both commands travel in one batch, so the session receives the cursor move and the
            // delete together instead of as two submissions.
            session.submit(CommandBatch(commands))
        }

        /**
         * Loads string arrays from resources and decodes every string with Base64 default flags,
         * returning a list of ArrayList<ByteArray>. A resId of 0 or an empty typed array yields
         * the immutable Collections.EMPTY_LIST.
         */
        @JvmStatic
        fun readBase64Arrays(resources: Resources, resId: Int): List<*> {
            if (resId == 0) {
                return Collections.EMPTY_LIST
            }
            val array = resources.obtainTypedArray(resId)
            try {
                if (array.length() == 0) {
                    return Collections.EMPTY_LIST
                }
                val list = ArrayList<Any>()
                // Type 1 is TypedValue.TYPE_REFERENCE: when element 0 is a reference, every
                // element is read as a reference to its own string array, each decoded into a
                // separate list, and elements resolving to id 0 are skipped.
                if (array.getType(0) == 1) {
                    for (index in 0 until array.length()) {
                        val resourceId = array.getResourceId(index, 0)
                        if (resourceId != 0) {
                            val encoded = resources.getStringArray(resourceId)
                            val decoded = ArrayList<ByteArray>()
                            for (s in encoded) {
                                decoded.add(Base64.decode(s, 0))
                            }
                            list.add(decoded)
                        }
                    }
                } else {
                    // Otherwise resId itself names a plain string array, so the result holds
                    // exactly one decoded list.
                    val encoded = resources.getStringArray(resId)
                    val decoded = ArrayList<ByteArray>()
                    for (s in encoded) {
                        decoded.add(Base64.decode(s, 0))
                    }
                    list.add(decoded)
                }
                return list
            } finally {
                // TypedArray instances come from a framework pool and must be recycled; the
                // finally block does it on every path, including the early empty return.
                array.recycle()
            }
        }

        /**
         * Reports whether the global "animator_duration_scale" setting is exactly 0, counting a
         * missing setting as 1.0. The value is read once and stored in the composer's remembered
         * slot, so later recompositions reuse it and a change to the setting is not seen until
         * that slot is recreated.
         */
        @JvmStatic
        fun areAnimationsDisabled(composer: UiComposer): Boolean {
            // The Context is taken from the composition locals, so this only works while
            // composing.
            val context = composer.consume(AndroidLocals.CONTEXT) as Context
            var value = composer.rememberedValue()
            if (value === RememberSlots.EMPTY) {
                value = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f
                composer.updateRememberedValue(value)
            }
            return value as Boolean
        }

        /**
         * Removes one key/value pairing from the multimap and reports whether anything went. A
         * MultiValue holder loses the value and the key is dropped once the holder is empty; a
         * single stored value is removed only when equal to value by equals. A missing key or a
         * null stored value returns false.
         */
        @JvmStatic
        fun removeMapping(map: ObjectMap, key: Any?, value: Any?): Boolean {
            val container = map.get(key) ?: return false
            if (container is MultiValue) {
                val removed = container.removeValue(value)
                if (removed && container.isEmpty()) {
                    map.remove(key)
                }
                return removed
            }
            if (container == value) {
                map.remove(key)
                return true
            }
            return false
        }

        /**
         * Removes value under every key. MultiValue holders lose it and their key goes once they
         * are empty; a single value is removed only when identical (===), unlike the equals check
         * in removeMapping. The walk reads the map's metadata directly, one 64-bit word per group
         * of 8 slots.
         */
        @JvmStatic
        fun removeValueEverywhere(map: ObjectMap, value: Any?) {
            val metadata = map.metadata
            // The walk stops at metadata.size - 2, so the final metadata word is never visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var word = metadata[i]
                    // Skip groups in which every slot is empty or deleted
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Gives 8 for every group before lastIndex and 7 for the group at
                        // lastIndex: (i - lastIndex).inv() is non-negative while i < lastIndex and
                        // is -1, top bit set, when they are equal.
                        val slotsInGroup = 8 - ((i - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotsInGroup) {
                            // A slot is full when its metadata byte is below 128, high bit clear;
                            // word shifts right 8 bits per slot so its low byte always describes
                            // the current slot.
                            if ((word and 0xffL) < 128L) {
                                // Slot index is group * 8 + slot, so group 2, slot 3 is entry 19.
                                val index = (i shl 3) + slot
                                val current = map.values[index]
                                val matches: Boolean
                                if (current is MultiValue) {
                                    current.removeValue(value)
                                    matches = current.isEmpty()
                                } else {
                                    matches = current === value
                                }
                                if (matches) {
                                    // word is a local copy taken before this group's loop, so
                                    // removals here do not change which slots the rest of the
                                    // group visits.
                                    map.removeAt(index)
                                }
                            }
                            word = word shr 8
                        }
                        // Only the group at lastIndex has fewer than 8 slots, so the walk ends
                        // there.
                        if (slotsInGroup != 8) {
                            return
                        }
                    }
                    if (i == lastIndex) {
                        return
                    }
                    i++
                }
            }
        }

        /**
         * Resumes delegate with the task's outcome: a FailureResult when exceptionalResult finds
         * an exception, otherwise the successful value. With undispatched set, delegate must be a
         * DispatchedResumable, and its inner continuation is resumed on the current thread inside
         * that continuation's thread context instead of through delegate.resumeWith.
         */
        @JvmStatic
        fun resumeTask(task: PendingTask, delegate: Resumable, undispatched: Boolean) {
            // takeState runs once, and its result serves both the exception check and the success
            // path.
            val state = task.takeState()
            val exception = task.exceptionalResult(state)
            val result: Any? = if (exception != null) {
                FailureResult(exception)
            } else {
                task.successfulResult(state)
            }
            if (undispatched) {
                val dispatched = delegate as DispatchedResumable
                val continuation = dispatched.delegate
                val countOrElement = dispatched.countOrElement
                val context = continuation.context()
                // The thread context is installed before resuming and restored afterwards, so its
                // thread-local elements apply to the resumed code only for the length of this
                // call.
                val oldValue = ThreadContexts.update(context, countOrElement)
                val completion: UndispatchedJob? = if (oldValue !== ThreadContexts.NO_STATE) {
                    Support.updateUndispatchedCompletion(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    continuation.resumeWith(result)
                } catch (e: Throwable) {
                    // On a throw, the old context is restored unless a completion exists and its
                    // clearThreadContext returns false; the exception then propagates.
                    if (completion == null || completion.clearThreadContext()) {
                        ThreadContexts.restore(context, oldValue)
                    }
                    throw e
                }
                // The normal path follows the same rule: when clearThreadContext returns false the
                // restore is skipped.
                if (completion != null && !completion.clearThreadContext()) {
                    return
                }
                ThreadContexts.restore(context, oldValue)
                return
            }
            delegate.resumeWith(result)
        }

        /**
         * Builds a framed message of the given type whose payload is offset as 32 bits, four zero
         * bytes, the 16-bit UTF-8 name length, the name and a zero terminator; the 11 extra bytes
         * of capacity are exactly 4 + 4 + 2 + 1.
         */
        @JvmStatic
        fun buildHeaderEntry(type: Int, sequence: Long, name: String, offset: Long): ByteArray {
            val bytes = name.toByteArray(TextCharsets.UTF_8)
            val writer = ByteWriter(bytes.size + 11)
            writer.writeUInt32(offset)
            writer.writeUInt32(0L)
            writer.writeShort(bytes.size)
            writer.writeBytes(bytes, bytes.size)
            writer.writeByte(0)
            return frameMessage(writer.toByteArray(), sequence, type)
        }

        /**
         * Rethrows the exception wrapped in a FailureResult, as built by createFailure or
         * resumeTask; any other value, null included, passes without effect.
         */
        @JvmStatic
        fun throwOnFailure(value: Any?) {
            if (value is FailureResult) {
                throw value.exception
            }
        }

        /**
         * Copies name, uri, key and the bot and important flags into an android.app.Person; the
         * icon is always set to null.
         */
        @JvmStatic
        fun toPlatformPerson(info: PersonInfo): Person {
            return Person.Builder().setName(info.name).setIcon(null).setUri(info.uri).setKey(info.key)
                .setBot(info.isBot).setImportant(info.isImportant)
                .build()
        }

        /**
         * Builds an ExtractedText for an input method from the whole current buffer, with
         * selection offsets relative to offset 0.
         */
        @JvmStatic
        fun toExtractedText(state: TextEditState): ExtractedText {
            val text = ExtractedText()
            val content = state.buffer.text
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            // In ExtractedText, a partialStartOffset of -1 marks the content as the full text
            // rather than a partial change.
            text.partialStartOffset = -1
            val selection = state.selection
            text.selectionStart = TextRangeUtils.start(selection)
            text.selectionEnd = TextRangeUtils.end(selection)
            // Flag 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the buffer contains no line
            // feed.
            text.flags = if (!StringSearch.containsChar(state.buffer.text, '\n')) 1 else 0
            return text
        }

        /**
         * Converts an IconCompat by its stored type: -1 returns the wrapped Icon as is, without
         * tint handling; 1 a bitmap; 2 a resource; 3 bytes with offset mInt1 and length mInt2; 4 a
         * content URI string; 5 an adaptive bitmap; 6 an adaptive bitmap from a content URI. Each
         * newly created icon gets the tint list when set, and the tint mode only when it differs
         * from IconCompat.DEFAULT_TINT_MODE.
         */
        @JvmStatic
        fun IconCompat.toPlatformIcon(): Icon? {
            val type = mType
            val icon: Icon
            when (type) {
                -1 -> return mObj1 as Icon
                1 -> icon = Icon.createWithBitmap(mObj1 as Bitmap)
                2 -> {
                    val resPackage: String?
                    if (type == -1) {
                        resPackage = (mObj1 as Icon).resPackage
                    } else {
                        if (type != 2) {
                            Failures.raiseStateFor(this, "called getResPackage() on ")
                            return null
                        }
                        // The resource package is mString1 when non-empty, otherwise the part of
                        // the resource name in mObj1 before the first ':', so "pkg:drawable/icon"
                        // gives "pkg".
                        val packageName = mString1
                        resPackage = if (packageName != null && !TextUtils.isEmpty(packageName)) {
                            mString1
                        } else {
                            (mObj1 as String).split(":")[0]
                        }
                    }
                    icon = Icon.createWithResource(resPackage, mInt1)
                }
                3 -> icon = Icon.createWithData(mObj1 as ByteArray, mInt1, mInt2)
                4 -> icon = Icon.createWithContentUri(mObj1 as String)
                5 -> icon = Icon.createWithAdaptiveBitmap(mObj1 as Bitmap)
                6 -> {
                    val uri: Uri
                    if (type == -1) {
                        uri = (mObj1 as Icon).uri
                    } else {
                        if (type != 4 && type != 6) {
                            Failures.raiseStateFor(this, "called getUri() on ")
                            return null
                        }
                        // Type 6 keeps its URI as a string in mObj1, parsed here into a Uri.
                        uri = Uri.parse(mObj1 as String)
                    }
                    icon = Icon.createWithAdaptiveBitmapContentUri(uri)
                }
                else -> {
                    Failures.raiseArgument("Unknown type")
                    return null
                }
            }
            val tintList = mTintList
            if (tintList != null) {
                icon.setTintList(tintList)
            }
            val tintMode = mTintMode
            if (tintMode != IconCompat.DEFAULT_TINT_MODE) {
                icon.setTintMode(tintMode)
            }
            return icon
        }

        /** Moves or shrinks [range] so that it stays valid after the text in [deleted] is removed. */
        @JvmStatic
        fun intersectRange(range: Long, deleted: Long): Long {
            var start = TextRangeUtils.start(range)
            var end = TextRangeUtils.end(range)
            val deletedStart = TextRangeUtils.start(deleted)
            val rangeEnd = TextRangeUtils.end(range)
            // Half-open overlap test: ranges intersect only when each starts before the other
            // ends, so ranges that merely touch, such as (2, 4) and (4, 6), fall through to the
            // shifting branch.
            if ((deletedStart < rangeEnd) and (TextRangeUtils.start(range) < TextRangeUtils.end(deleted))) {
                // The deleted span covers the whole range, so the range collapses to an empty one
                // at the deletion start: (3, 5) with (2, 8) deleted becomes (2, 2).
                if ((TextRangeUtils.start(deleted) <= TextRangeUtils.start(range)) and (TextRangeUtils.end(range) <= TextRangeUtils.end(deleted))) {
                    start = TextRangeUtils.start(deleted)
                    end = start
                } else if ((TextRangeUtils.start(range) <= TextRangeUtils.start(deleted)) and (TextRangeUtils.end(deleted) <= TextRangeUtils.end(range))) {
                    // The deleted span lies inside the range, so only the end moves back: (2, 8)
                    // with (4, 6) deleted becomes (2, 6).
                    end -= TextRangeUtils.length(deleted)
                } else {
                    // Partial overlap. A deletion starting inside the range cuts off its tail: (2,
                    // 6) with (4, 9) deleted becomes (2, 4). A deletion starting before the range
                    // moves the surviving part to the deletion start: (5, 10) with (3, 7) deleted
                    // becomes (3, 6).
                    val otherStart = TextRangeUtils.start(deleted)
                    if (start >= TextRangeUtils.end(deleted) || otherStart > start) {
                        end = TextRangeUtils.start(deleted)
                    } else {
                        start = TextRangeUtils.start(deleted)
                        end -= TextRangeUtils.length(deleted)
                    }
                }
            } else if (end > TextRangeUtils.start(deleted)) {
                // No overlap: a range wholly after the deletion shifts left by its length, so (10,
                // 12) with (2, 5) deleted becomes (7, 9); a range ending at or before the deletion
                // start comes back unchanged.
                start -= TextRangeUtils.length(deleted)
                end -= TextRangeUtils.length(deleted)
            }
            return TextRangeFactory.of(start, end)
        }

        /**
         * Returns the first Long stored under fieldNumber in a list of KeyValue entries, such as
         * the varint fields decodeProtoFields produces; entries with that number but a non-Long
         * value are skipped, and null means no match. Each element must be a KeyValue whose key is
         * a Number, or the cast throws.
         */
        @JvmStatic
        fun findLongField(fieldNumber: Int, list: ArrayList<*>): Long? {
            val size = list.size
            var index = 0
            while (index < size) {
                val entry = list[index] as KeyValue
                index++
                if ((entry.key as Number).toInt() == fieldNumber && entry.value is Long) {
                    return entry.value as Long
                }
            }
            return null
        }

        /**
         * Invokes block at once on the caller's thread with receiver and a frame wrapping
         * completion: a RestrictedFrame when completion's context is EmptyContext.INSTANCE,
         * otherwise a ContextFrame carrying that context. Whatever block returns is handed
         * straight back.
         */
        @JvmStatic
        fun startDirect(block: BiCallable, receiver: Any?, completion: Resumable): Any? {
            val context = completion.context()
            val frame: ContinuationBase = if (context === EmptyContext.INSTANCE) {
                RestrictedFrame(completion)
            } else {
                ContextFrame(completion, context)
            }
            return block.invoke(receiver, frame)
        }

        /**
         * Composable that shows content through animatedVisibility while value is non-null. value
         * lives in a remembered MutableValue that is only ever updated with non-null values, so
         * once value turns null visibility goes false while the state, which content receives,
         * still holds the last non-null value. Bits 2, 4 and 8 of defaults select
         * ModifierRoot.INSTANCE and the VisibilityDefaults enter and exit specs.
         */
        @JvmStatic
        fun AnimatedValue(
            value: Any?,
            modifier: UiModifier?,
            enter: EnterSpec?,
            exit: ExitSpec?,
            content: ContentFunction?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            // Each parameter's change status goes into its own bit group of dirty: value as 4 or
            // 2, modifier 32 or 16, enter 256 or 128, exit 2048 or 1024, and a defaulted parameter
            // sets both of its bits.
            composer.startRestartGroup(-672964978)
            // Bit 8 of changed selects the comparison for value: composer.changed when clear,
            // composer.changedInstance when set.
            val valueDirty = changed or (if (if ((changed and 8) == 0) composer.changed(value) else composer.changedInstance(value)) 4 else 2)
            val modifierDefault = defaults and 2
            val modifierDirty = if (modifierDefault != 0) {
                valueDirty or 0x30
            } else {
                valueDirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val enterDefault = defaults and 4
            var enterValue = enter
            val enterDirty = if (enterDefault != 0) {
                modifierDirty or 0x180
            } else {
                modifierDirty or (if (composer.changed(enter)) 256 else 128)
            }
            val exitDefault = defaults and 8
            var exitValue = exit
            val dirty = if (exitDefault != 0) {
                enterDirty or 0xc00
            } else {
                enterDirty or (if (composer.changed(exit)) 2048 else 1024)
            }
            var visible = false
            // shouldExecute gets bit 1 of dirty and whether the masked dirty bits differ from
            // 9362; when it returns false the body is skipped through skipToGroupEnd.
            val actualModifier: UiModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                actualModifier = if (modifierDefault != 0) {
                    ModifierRoot.INSTANCE
                } else {
                    modifier
                }
                if (enterDefault != 0) {
                    enterValue = VisibilityDefaults.ENTER
                }
                if (exitDefault != 0) {
                    exitValue = VisibilityDefaults.EXIT
                }
                // The MutableValue is created once per slot from the first value, which may be
                // null, and reused on later recompositions.
                var remembered = composer.rememberedValue()
                if (remembered === RememberSlots.EMPTY) {
                    remembered = StateFactory.mutableOf(value)
                    composer.updateRememberedValue(remembered)
                }
                val state = remembered as MutableValue
                if (value != null) {
                    state.value = value
                    visible = true
                }
                // content is wrapped in a ContentLambda holding the state, registered through
                // rememberLambda under its own key; the flag argument passes the modifier, enter
                // and exit bit groups of dirty through.
                ComposeSupport.animatedVisibility(
                    visible, actualModifier, enterValue, exitValue, null,
                    ComposeSupport.rememberLambda(2129855846, ContentLambda(state, content, 4.toByte()), composer), composer,
                    (dirty and 0x70) or 0x30000 or (dirty and 0x380) or (dirty and 0x1c00), 16
                )
            } else {
                composer.skipToGroupEnd()
                // On the skipped path the restart block below captures the arguments as passed,
                // with defaults left unresolved.
                actualModifier = modifier
            }
            // When endRestartGroup returns a scope, it gets an AnimatedValueRestart holding the
            // same arguments together with the original changed and defaults.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = AnimatedValueRestart(value, actualModifier, enterValue, exitValue, content, changed, defaults)
            }
        }

        /**
         * Places value in the upper 32 bits of a Long with the lower 32 bits zero, the layout
         * applyWordSelection reads start from; packUpper(3) is 0x300000000, and packUpper(-1) is
         * 0xFFFFFFFF00000000.
         */
        @JvmStatic
        fun packUpper(value: Int): Long {
            return value.toLong() shl 32
        }

        /**
         * Composable list that resolves defaults and delegates to LazyLists.layout. When defaults
         * apply, meaning bit 1 of changed is clear or the composer reports them invalid, every
         * optional argument is replaced, scrollEnabled included, which becomes true: a remembered
         * saveable ScrollListState, zero Insets, Arrangements.TOP,
         * SharedConstants.START_ALIGNMENT, a FlingSpec remembered from the spline decay and a
         * remembered overscroll.
         */
        @JvmStatic
        fun LazyItemList(
            modifier: UiModifier?,
            state: ScrollListState?,
            padding: Insets?,
            arrangement: VerticalArrangement?,
            alignment: HorizontalAlignment?,
            flingSpec: FlingSpec?,
            scrollEnabled: Boolean,
            overscroll: OverscrollSpec?,
            content: UnaryFunction?,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(53695811)
            // content is the only argument checked against the composer here; the rest of dirty
            // comes from changed and a fixed mask.
            val dirty = changed or 0x2cb2d90 or (if (composer.changedInstance(content)) 536870912 else 268435456)
            var enabled = true
            val alignmentValue: HorizontalAlignment?
            val overscrollValue: OverscrollSpec?
            val arrangementValue: VerticalArrangement?
            val paddingValue: Insets?
            val flingValue: FlingSpec?
            val stateValue: ScrollListState?
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.startDefaults()
                val dirtyMasked: Int
                // Bit 1 of changed set with valid defaults means the caller passed final values,
                // so the defaults group is skipped and the arguments are used as they are.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirtyMasked = dirty and 0xf1c71f8f.toInt()
                    arrangementValue = arrangement
                    alignmentValue = alignment
                    flingValue = flingSpec
                    enabled = scrollEnabled
                    overscrollValue = overscroll
                    stateValue = state
                    paddingValue = padding
                } else {
                    val noInputs = arrayOfNulls<Any>(0)
                    val saver = ScrollListState.SAVER
                    // The InitializerLambda lives in a remembered slot and is rebuilt only when
                    // these changedInt checks report a change or the slot is empty.
                    val invalid = composer.changedInt(0) or composer.changedInt(0)
                    var initializer = composer.rememberedValue()
                    val empty = RememberSlots.EMPTY
                    if (invalid || initializer === empty) {
                        initializer = InitializerLambda(24.toByte())
                        composer.updateRememberedValue(initializer)
                    }
                    stateValue = Saveables.remember(noInputs, saver, initializer as StateInitializer, composer, 0) as ScrollListState
                    paddingValue = Insets(0.0f, 0.0f, 0.0f, 0.0f)
                    val defaultArrangement = Arrangements.TOP
                    alignmentValue = SharedConstants.START_ALIGNMENT
                    val decay = DecaySpecs.rememberSpline(composer)
                    val decayChanged = composer.changed(decay)
                    var fling = composer.rememberedValue()
                    // The FlingSpec is rebuilt whenever the remembered decay instance changes, so
                    // it always wraps the current decay.
                    if (decayChanged || fling === empty) {
                        fling = FlingSpec(decay)
                        composer.updateRememberedValue(fling)
                    }
                    flingValue = fling as FlingSpec
                    overscrollValue = OverscrollSpecs.remember(composer)
                    dirtyMasked = dirty and 0xf1c71f8f.toInt()
                    arrangementValue = defaultArrangement
                }
                composer.endDefaults()
                // (dirtyMasked shr 18) and 0x1c00 moves content's change bits, 28 to 30, down to
                // bits 10 to 12 of the second flags argument.
                LazyLists.layout(
                    modifier, stateValue, paddingValue, flingValue, enabled, overscrollValue, alignmentValue,
                    arrangementValue, content, composer, 806907270, (dirtyMasked shr 18) and 0x1c00
                )
            } else {
                composer.skipToGroupEnd()
                stateValue = state
                paddingValue = padding
                arrangementValue = arrangement
                alignmentValue = alignment
                flingValue = flingSpec
                enabled = scrollEnabled
                overscrollValue = overscroll
            }
            // The restart block records whichever values this call used, defaults already resolved
            // or arguments skipped through, together with the original changed.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ItemListRestart(
                    modifier, stateValue, paddingValue, arrangementValue, alignmentValue, flingValue, enabled,
                    overscrollValue, content, changed
                )
            }
        }

        /**
         * Copies a platform BackEvent into a BackGesture; frameTimeMillis exists on BackEvent only
         * from API 36, so earlier releases report 0.
         */
        @JvmStatic
        fun toBackGesture(event: BackEvent): BackGesture {
            val touchX = event.touchX
            val touchY = event.touchY
            val progress = event.progress
            val swipeEdge = event.swipeEdge
            val frameTimeMillis = if (Build.VERSION.SDK_INT >= 36) {
                event.frameTimeMillis
            } else 0L
            return BackGesture(swipeEdge, progress, touchX, touchY, frameTimeMillis)
        }

        /**
         * Adds value under key without replacing anything: a new key stores value directly, an
         * existing MultiValue gets value added, a different single value (by identity) is replaced
         * by a MultiValue holding both, and an identical one is left alone. A present key with a
         * null stored value is overwritten. put(k, a) then put(k, b) leaves a MultiValue of a and
         * b under k.
         */
        @JvmStatic
        fun ObjectMap.put(key: Any?, value: Any?) {
            val index = indexOf(key)
            val absent = index < 0
            val old: Any? = if (absent) {
                null
            } else {
                values[index]
            }
            var newValue = value
            if (old != null) {
                if (old is MultiValue) {
                    old.addValue(value)
                    newValue = old
                } else if (old !== value) {
                    val multi = MultiValue()
                    multi.addValue(old)
                    multi.addValue(value)
                    newValue = multi
                } else {
                    newValue = old
                }
            }
            if (absent) {
                // A negative index encodes the insertion slot as its complement
                val insertAt = index.inv()
                keys[insertAt] = key
                values[insertAt] = newValue
                return
            }
            values[index] = newValue
        }

        /**
         * Byte-array counterpart of findLongField: returns the first ByteArray under fieldNumber,
         * which after decodeProtoFields covers fixed64, length-delimited and fixed32 fields, or
         * null when none matches.
         */
        @JvmStatic
        fun findBytesField(fieldNumber: Int, list: ArrayList<*>): ByteArray? {
            val size = list.size
            var index = 0
            while (index < size) {
                val entry = list[index] as KeyValue
                index++
                if ((entry.key as Number).toInt() == fieldNumber && entry.value is ByteArray) {
                    return entry.value as ByteArray
                }
            }
            return null
        }

        @JvmStatic
        fun newObjectMap(): ObjectMap {
            return ObjectMap()
        }

        /**
         * Inclusive on every edge: with left 0, top 0, right 10, bottom 10, the point (10, 0) is
         * inside and (10.5, 0) is not. A NaN coordinate fails every comparison and returns false.
         */
        @JvmStatic
        fun containsPoint(bounds: Bounds, x: Float, y: Float): Boolean {
            val left = bounds.left
            if (x <= bounds.right && left <= x) {
                val top = bounds.top
                if (y <= bounds.bottom && top <= y) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns a continuation for block with receiver and completion without invoking block
         * here. A block that is itself a ContinuationBase creates its own; otherwise the type
         * follows completion's context, RestrictedStarter for EmptyContext.INSTANCE and
         * ContextStarter for any other.
         */
        @JvmStatic
        fun createCoroutine(receiver: Resumable, completion: Resumable, block: BiCallable): Resumable {
            if (block is ContinuationBase) {
                return block.create(completion, receiver)
            }
            val context = completion.context()
            if (context === EmptyContext.INSTANCE) {
                return RestrictedStarter(completion, receiver, block)
            }
            return ContextStarter(completion, context, block, receiver)
        }

        /**
         * Wraps exception as the failure form of a result value, which throwOnFailure rethrows.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): FailureResult {
            return FailureResult(exception)
        }

        /** Splits protobuf wire data into (field number, value) entries, or returns null on malformed input. */
        @JvmStatic
        fun decodeProtoFields(bs: ByteArray): ArrayList<Any>? {
            // reader carries the position shared with readVarint, which moves it past every varint
            // it consumes.
            val reader = ProtoReader()
            val list = ArrayList<Any>()
            while (reader.pos < bs.size) {
                // A tag is fieldNumber << 3 | wireType; tag 0x08 is field 1, wire type 0, so the
                // bytes 08 96 01 decode to field 1 with value 150.
                val tag = readVarint(reader, bs) ?: return null
                val fieldNumber = (tag ushr 3).toInt()
                val wireType = (tag and 7L).toInt()
                when (wireType) {
                    0 -> {
                        val value = readVarint(reader, bs)
                        if (value != null) {
                            list.add(KeyValue(fieldNumber, value))
                            continue
                        }
                    }
                    // Wire type 1 is a fixed 8-byte value and type 5 a fixed 4-byte one; both are
                    // copied as raw bytes, not converted to numbers.
                    1 -> if (reader.pos + 8 <= bs.size) {
                        val start = reader.pos
                        val value = ByteArrays.copyRange(bs, start, start + 8)
                        list.add(KeyValue(fieldNumber, value))
                        reader.pos += 8
                        continue
                    }
                    2 -> {
                        val length = readVarint(reader, bs)
                        // The bound check runs in Long arithmetic, so a huge declared length
                        // cannot wrap to a small int before comparison; a length running past the
                        // end fails the whole decode.
                        if (length != null && length >= 0L && reader.pos + length <= bs.size) {
                            val start = reader.pos
                            val size = length.toInt()
                            val value = ByteArrays.copyRange(bs, start, start + size)
                            list.add(KeyValue(fieldNumber, value))
                            reader.pos += size
                            continue
                        }
                    }
                    5 -> if (reader.pos + 4 <= bs.size) {
                        val start = reader.pos
                        val value = ByteArrays.copyRange(bs, start, start + 4)
                        list.add(KeyValue(fieldNumber, value))
                        reader.pos += 4
                        continue
                    }
                }
                // Reached for wire types 3, 4, 6 and 7 and for any truncated value, so one bad
                // field discards every entry parsed so far.
                return null
            }
            return list
        }

        /**
         * Reads a little-endian base-128 varint at reader.pos: each byte adds its low 7 bits at
         * the next shift, and a clear high bit ends the value, so 0xAC 0x02 gives 44 + (2 << 7) =
         * 300. Returns null when data runs out first or when ten bytes in a row carry the
         * continuation bit.
         */
        @JvmStatic
        fun readVarint(reader: ProtoReader, bs: ByteArray): Long? {
            var result = 0L
            var shift = 0
            while (true) {
                val pos = reader.pos
                if (pos >= bs.size || shift >= 64) {
                    return null
                }
                reader.pos = pos + 1
                val b = bs[pos]
                result = result or ((b.toInt() and 0x7f).toLong() shl shift)
                if ((b.toInt() and 0x80) == 0) {
                    return result
                }
                shift += 7
            }
        }

        /**
         * Serializes KeyValue entries to protobuf wire format in list order: VarintValue as wire
         * type 0, StringValue as UTF-8 length-delimited bytes, NestedValue as a recursively
         * encoded length-delimited message. Any other value type goes to Failures.raiseUnexpected,
         * and null is returned if that call returns.
         */
        @JvmStatic
        fun encodeProtoFields(list: List<*>): ByteArray? {
            val writer = ByteWriter(128)
            for (item in list) {
                val entry = item as KeyValue
                val fieldNumber = (entry.key as Number).toInt()
                val value = entry.value as ProtoValue
                if (value is VarintValue) {
                    // A varint key keeps its low three bits 0, so field 1 gets key byte 0x08.
                    writeVarint(writer, fieldNumber.toLong() shl 3)
                    writeVarint(writer, value.value)
                    continue
                }
                if (value is StringValue) {
                    val bytes = value.value.toByteArray(TextCharsets.UTF_8)
                    writeVarint(writer, (fieldNumber.toLong() shl 3) or 2L)
                    writeVarint(writer, bytes.size.toLong())
                    writer.writeBytes(bytes, bytes.size)
                    continue
                }
                if (value is NestedValue) {
                    // The nested message is encoded first, so its byte length is known before the
                    // key and length prefix are written.
                    val bs = encodeProtoFields(value.fields)!!
                    writeVarint(writer, (fieldNumber.toLong() shl 3) or 2L)
                    writeVarint(writer, bs.size.toLong())
                    writer.writeBytes(bs, bs.size)
                    continue
                }
                Failures.raiseUnexpected()
                return null
            }
            return writer.toByteArray()
        }

        /**
         * Emits value 7 bits at a time, lowest group first, setting the high bit on every byte but
         * the last; 300 gives 0xAC 0x02. ushr shifts in zeros, so a negative value ends after ten
         * bytes instead of looping forever.
         */
        @JvmStatic
        fun writeVarint(writer: ByteWriter, value: Long) {
            var remaining = value
            while ((0x7fL.inv() and remaining) != 0L) {
                writer.writeByte(((0x7fL and remaining) or 0x80L).toInt())
                remaining = remaining ushr 7
            }
            writer.writeByte(remaining.toInt())
        }

        /**
         * Commits the gesture's fallback text through a CommitTextCommand with 1 as its second
         * argument and returns 5; a gesture without fallback text submits nothing and returns 3.
         */
        @JvmStatic
        fun handleFallbackGesture(gesture: HandwritingGesture, session: TextEditSession): Int {
            val fallbackText = gesture.fallbackText ?: return 3
            session.submit(CommitTextCommand(fallbackText, 1))
            return 5
        }

        /**
         * Collects stream with a LoopCollector that shares a LoopState with this function, then
         * reads the result back from that state. A CollectionAbort owned by this collector is the
         * normal early stop and is swallowed, while one owned by any other collector is rethrown.
         * If the state still holds FlowSymbols.NO_VALUE, no element matched and
         * NoSuchElementException is thrown.
         */
        @JvmStatic
        suspend fun findFirstMatch(stream: ValueStream, predicate: BiCallable): Any? {
            val noValue = FlowSymbols.NO_VALUE
            val state = LoopState()
            state.result = noValue
            val collector = LoopCollector(predicate, state)
            try {
                stream.collect(collector)
            } catch (abort: CollectionAbort) {
                if (abort.owner !== collector) {
                    throw abort
                }
            }
            val result = state.result
            if (result === noValue) {
                throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
            }
            return result
        }

        /**
         * Returns a TextLayoutCache for the inputs, trying the caller's cached instance, then the
         * process-wide TextLayoutCache.lastCreated, and only then building one. Matching compares
         * direction and font family by identity, the style after resolving it for the direction by
         * equality, and the density value; fontScale is stored in new instances but not compared.
         * Each new instance replaces lastCreated.
         */
        @JvmStatic
        fun memoizeTextLayout(
            cached: TextLayoutCache?,
            direction: LayoutDir,
            style: TextStyleSpec,
            density: DensityInfo,
            fontFamily: FontFamilyKey?
        ): TextLayoutCache {
            if (cached != null && direction === cached.layoutDirection && TextStyleResolver.resolve(style, direction) == cached.style &&
                density.density() == cached.metrics.density && fontFamily === cached.fontFamily
            ) {
                return cached
            }
            val last = TextLayoutCache.lastCreated
            if (last != null && direction === last.layoutDirection && TextStyleResolver.resolve(style, direction) == last.style &&
                density.density() == last.metrics.density && fontFamily === last.fontFamily
            ) {
                return last
            }
            val resolvedStyle = TextStyleResolver.resolve(style, direction)
            val densityValue = density.density()
            val fontScale = density.fontScale()
            val metrics = TextMetrics(densityValue, fontScale)
            val created = TextLayoutCache(direction, resolvedStyle, metrics, fontFamily)
            TextLayoutCache.lastCreated = created
            return created
        }

        @JvmStatic
        fun getJallaTiaApp(context: Context): JallaTiaApp {
            // Throws ClassCastException if the application object is not a JallaTiaApp.
            val applicationContext = context.applicationContext
            return applicationContext as JallaTiaApp
        }

        /**
         * Calls every handler in FailureHandlers.ALL, then passes exception to the current
         * thread's uncaught exception handler. A handler that throws does not stop the rest: its
         * exception, wrapped in a RuntimeException with the original added as suppressed unless
         * both are the same object, goes to the uncaught handler at once.
         */
        @JvmStatic
        fun handleCoroutineException(context: ExecutionContext, exception: Throwable) {
            @Suppress("UNCHECKED_CAST")
            for (handler in FailureHandlers.ALL as List<FailureHandler>) {
                try {
                    handler.handleException(context, exception)
                } catch (e1: Throwable) {
                    val reported: Throwable
                    if (exception === e1) {
                        reported = exception
                    } else {
                        reported = RuntimeException("Exception while trying to handle coroutine exception", e1)
                        ThrowableUtils.addSuppressed(reported, exception)
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // A ContextDiagnostic for context is added as suppressed to the final report; any
                // failure while adding it is swallowed so the report still goes out.
                ThrowableUtils.addSuppressed(exception, ContextDiagnostic(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            // This runs even when every handler succeeded, so the exception always reaches the
            // thread's handler after the list.
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        /**
         * Returns the continuation to resume through the context's interceptor. For a SuspendFrame
         * the answer is computed once and cached in cachedIntercepted: a DispatchedResumable when
         * the context holds an Interceptor under INTERCEPTOR_KEY, otherwise the frame itself. Any
         * other continuation comes back unchanged.
         */
        @JvmStatic
        fun intercepted(continuation: Resumable): Resumable {
            val frame: SuspendFrame? = if (continuation is SuspendFrame) {
                continuation
            } else {
                null
            }
            if (frame != null) {
                val cachedValue = frame.cachedIntercepted
                if (cachedValue == null) {
                    val interceptor = frame.context().get(SharedConstants.INTERCEPTOR_KEY) as Interceptor?
                    val result: Resumable = if (interceptor != null) {
                        DispatchedResumable(interceptor, frame)
                    } else {
                        frame
                    }
                    frame.cachedIntercepted = result
                    return result
                }
                return cachedValue
            }
            return continuation
        }

        /**
         * Builds a type-100 framed message whose 52-byte payload holds 1 and 0 as 32-bit values,
         * the size, the allocated size, mode, two zero longs and a final zero 32-bit value; 4 + 4
         * + 5 * 8 + 4 = 52 matches the writer's capacity.
         */
        @JvmStatic
        fun buildFileHeader(sequence: Long, size: Long, mode: Int): ByteArray {
            // Size rounded up to whole 4 KiB blocks
            val allocated = ((4095L + size) / 4096L) shl 12
            val writer = ByteWriter(52)
            writer.writeUInt32(1L)
            writer.writeUInt32(0L)
            writer.writeLong(size)
            // Size 0 gives 0, sizes 1 and 4096 both give 4096, and 4097 gives 8192; shl 12
            // multiplies by 4096.
            writer.writeLong(allocated)
            writer.writeLong(mode.toLong())
            writer.writeLong(0L)
            writer.writeLong(0L)
            writer.writeUInt32(0L)
            return frameMessage(writer.toByteArray(), sequence, 100)
        }

        /**
         * Measures measurables from startIndex up to, not including, endIndex along a flex main
         * axis, then positions them and builds the result through policy. Children with weight 0
         * or less are measured first, in order, against the main-axis space still unused; weighted
         * children then share what is left in proportion to their weights. placeables is input and
         * output: an entry already set is reused, and each newly measured child is written back.
         */
        @JvmStatic
        fun measureWeightedChildren(
            policy: FlexMeasurePolicy,
            mainAxisMin: Int,
            crossAxisMin: Int,
            mainAxisMax: Int,
            crossAxisMax: Int,
            arrangementSpacing: Int,
            scope: LayoutScope,
            measurables: List<*>,
            placeables: Array<PlaceableItem?>,
            startIndex: Int,
            endIndex: Int,
            crossAxisOffsets: IntArray?,
            currentLineIndex: Int
        ): MeasureOutcome {
            val spacing = arrangementSpacing.toLong()
            val count = endIndex - startIndex
            val mainAxisSizes = IntArray(count)
            var crossAxisSpace = 0
            var weightChildrenCount = 0
            var fixedSpace = 0
            var lastSpacing = 0
            var totalWeight = 0.0f
            // First pass: each unweighted child is offered the space left after earlier ones,
            // unbounded when mainAxisMax is Int.MAX_VALUE and never negative, and the spacing
            // after it is cut to whatever room remains.
            for (index in startIndex until endIndex) {
                val child = measurables[index] as MeasurableItem
                val weight = Support.weightOf(Support.flexDataOf(child))
                if (weight > 0.0f) {
                    totalWeight += weight
                    weightChildrenCount++
                } else {
                    val remaining = mainAxisMax - fixedSpace
                    var placeable = placeables[index]
                    if (placeable == null) {
                        placeable = child.measure(
                            policy.createConstraints(
                                0,
                                if (mainAxisMax == Int.MAX_VALUE) Int.MAX_VALUE else if (remaining < 0) 0 else remaining,
                                crossAxisMax,
                                false
                            )
                        )
                    }
                    val mainSize = policy.mainAxisSize(placeable)
                    val crossSize = policy.crossAxisSize(placeable)
                    mainAxisSizes[index - startIndex] = mainSize
                    var leftover = remaining - mainSize
                    if (leftover < 0) {
                        leftover = 0
                    }
                    // With mainAxisMax 100 and spacing 8, a child of 60 leaves 40 and adds 68 to
                    // fixedSpace; the next child is offered 32 and, if it takes all 32, adds no
                    // spacing.
                    lastSpacing = Math.min(arrangementSpacing, leftover)
                    fixedSpace += mainSize + lastSpacing
                    crossAxisSpace = Math.max(crossAxisSpace, crossSize)
                    placeables[index] = placeable
                }
            }
            val weightedSpace: Int
            if (weightChildrenCount == 0) {
                // Without weighted children, the spacing after the last unweighted child is
                // dropped, since nothing follows it.
                fixedSpace -= lastSpacing
                weightedSpace = 0
            } else {
                // Weighted children share the main size, mainAxisMin when the maximum is
                // unbounded, minus fixed space and the spacing between weighted children, floored
                // at 0.
                val totalSpacing = (weightChildrenCount - 1) * spacing
                var remainingSpace = (if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin) - fixedSpace - totalSpacing
                if (remainingSpace < 0L) {
                    remainingSpace = 0L
                }
                val weightUnitSpace = remainingSpace / totalWeight
                for (index in startIndex until endIndex) {
                    // Subtracts each child's rounded share (0 for weight 0), leaving the rounding
                    // error for the next loop. 10 pixels over weights 1, 1 and 1 give a unit of
                    // 3.33, shares of 3 and 1 pixel left, so the first weighted child gets 4 and
                    // the others 3.
                    remainingSpace -= Math.round(Support.weightOf(Support.flexDataOf(measurables[index] as MeasurableItem)) * weightUnitSpace).toLong()
                }
                var weightedSize = 0
                for (index in startIndex until endIndex) {
                    // Only children still lacking a placeable are measured here; after the first
                    // pass these are the weighted ones the caller did not pre-measure.
                    if (placeables[index] == null) {
                        val child = measurables[index] as MeasurableItem
                        val data = Support.flexDataOf(child)
                        val weight = Support.weightOf(data)
                        if (!(weight > 0.0f)) {
                            Checks.failState("All weights <= 0 should have placeables")
                        }
                        // Spread the rounding remainder one pixel at a time
                        val remainderUnit = java.lang.Long.signum(remainingSpace)
                        val childSize = Math.round(weight * weightUnitSpace) + remainderUnit
                        remainingSpace -= remainderUnit.toLong()
                        val childMainSize = Math.max(0, childSize)
                        // A child whose flex data has fill set, or that has no flex data, is
                        // measured with minimum equal to maximum, forcing exactly its share;
                        // otherwise it may take anything from 0 up to that share.
                        val placeable = child.measure(
                            policy.createConstraints(
                                if ((if (data != null) data.fill else true) && childMainSize != Int.MAX_VALUE) childMainSize else 0,
                                childMainSize,
                                crossAxisMax,
                                true
                            )
                        )
                        val mainSize = policy.mainAxisSize(placeable)
                        val crossSize = policy.crossAxisSize(placeable)
                        mainAxisSizes[index - startIndex] = mainSize
                        weightedSize += mainSize
                        crossAxisSpace = Math.max(crossAxisSpace, crossSize)
                        placeables[index] = placeable
                    }
                }
                // The weighted total plus spacing is clamped to 0 and to the space fixed children
                // left, so weighted children cannot push the line past mainAxisMax.
                var space = (weightedSize + totalSpacing).toInt()
                val available = mainAxisMax - fixedSpace
                if (space < 0) {
                    space = 0
                }
                if (space > available) {
                    space = available
                }
                weightedSpace = space
            }
            val mainAxisTotal = weightedSpace + fixedSpace
            // The main size is at least mainAxisMin, and the cross size is at least both
            // crossAxisMin and the largest child cross size.
            val mainAxisLayoutSize = Math.max(if (mainAxisTotal < 0) 0 else mainAxisTotal, mainAxisMin)
            val crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0))
            val positions = IntArray(count)
            // Positions go into a fresh array filled from the per-child main sizes, where index 0
            // is the child at startIndex.
            policy.arrangePositions(mainAxisLayoutSize, mainAxisSizes, positions, scope)
            return policy.buildResult(
                placeables, scope, positions, mainAxisLayoutSize, crossAxisLayoutSize, crossAxisOffsets,
                currentLineIndex, startIndex, endIndex
            )
        }

        /**
         * Prefixes payload with a 14-byte header: bytes 34 and 0, a 32-bit length of payload size
         * plus 8, a 16-bit 1, the 16-bit type and the 32-bit sequence. The length also counts the
         * 8 bytes of the three fields after it, so a 52-byte payload from buildFileHeader gives
         * length 60 and a 66-byte message.
         */
        @JvmStatic
        fun frameMessage(payload: ByteArray, sequence: Long, type: Int): ByteArray {
            val length = payload.size
            val writer = ByteWriter(length + 14)
            writer.writeByte(34)
            writer.writeByte(0)
            writer.writeInt(length + 8)
            writer.writeShort(1)
            writer.writeShort(type)
            writer.writeUInt32(sequence)
            writer.writeBytes(payload, payload.size)
            return writer.toByteArray()
        }
    }

    /**
     * Finds the interval holding the global index and calls its content function with the index
     * relative to that interval; with intervals of 3 and 5 items, index 4 lies in the second
     * interval (start 3) and becomes local index 1.
     */
    fun getItemContent(index: Int): Any? {
        val entry = getIntervalList().entryAt(index)
        val localIndex = index - entry.startIndex
        return entry.content.contentFunction().invoke(localIndex)
    }

    /**
     * Uses the interval's key function with the local index when one exists and returns non-null;
     * otherwise returns an ItemKeyFallback built from the global index.
     */
    fun getItemKey(index: Int): Any {
        val entry = getIntervalList().entryAt(index)
        val localIndex = index - entry.startIndex
        val key = entry.content.key
        if (key != null) {
            val value = key.invoke(localIndex)
            if (value != null) {
                return value
            }
        }
        return ItemKeyFallback(index)
    }

    /**
     * getItemContent and getItemKey call this on every lookup rather than keeping the result.
     */
    abstract fun getIntervalList(): IntervalList
}
