/*
 * Classifies the selected range of a text with an Android TextClassifier inside the scope context.
 * It publishes the result, together with each action's icon drawable, in cachedResult. classify
 * returns early on empty text, a collapsed range or a null classifier, and classifyWithCache skips
 * work when the cached text and range match. The mutex guards only the cache check and the store,
 * not classifyText, so concurrent requests can both classify and the later store wins.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class TextClassifierHelper(
    val scope: CoroutineContext,
    val context: Context,
    val settings: ClassifierSettings,
    val userLocales: LocaleEntries?
) {
    /**
     * While this is null, classify does nothing.
     */
    var textClassifier: TextClassifier? = null
    val mutex = Mutex()
    val cachedResult = MutableStateFlow<ClassificationResult?>(null)
    val lock = Any()

    suspend fun classify(
        sequence: CharSequence,
        selection: Long
    ) {
        // selection is a packed range read only through TextRangeUtils.
        if (sequence.length != 0 && !TextRangeUtils.isCollapsed(selection)) {
            withContext(scope) {
                val classifier = synchronized(lock) { textClassifier }
                if (classifier != null) {
                    classifyWithCache(sequence, selection, classifier)
                }
            }
        }
    }

    suspend fun classifyWithCache(
        sequence: CharSequence,
        selection: Long,
        classifier: TextClassifier
    ) {
        mutex.lock()
        try {
            // Nothing to do when the same text and range were already classified
            val cached = cachedResult.value
            if (cached != null &&
                TextRangeUtils.equals(selection, cached.range) &&
                sequence == cached.text
            ) {
                return
            }
        } finally {
            mutex.unlock()
        }

        // This call runs outside the mutex.
        val textClassification =
            classifier.classifyText(
                TextClassification.Request.Builder(
                    sequence,
                    TextRangeUtils.start(selection),
                    TextRangeUtils.end(selection)
                )
                    .setDefaultLocales(buildLocaleList())
                    .build()
            )

        val result = buildResult(sequence, selection, textClassification)

        mutex.lock()
        try {
            cachedResult.value = result
        } finally {
            mutex.unlock()
        }
    }

    fun buildResult(
        sequence: CharSequence,
        selection: Long,
        classification: TextClassification
    ): ClassificationResult {

        // Slot i matches classification.actions[i] and stays null unless an icon is loaded.
        val drawables = MutableList<Drawable?>(classification.actions.size) { null }

        for (i in drawables.indices) {

            var action: RemoteAction? = classification.actions[i]

            // Only the first action always shows its icon
            if (i != 0 && action?.shouldShowIcon() == false) {
                action = null
            }

            if (action != null) {
                // A missing icon or a failed load leaves the slot null.
                drawables[i] = action.icon?.loadDrawable(context)
            }
        }

        return ClassificationResult(
            sequence,
            selection,
            classification,
            drawables
        )
    }

    fun buildLocaleList(): LocaleList {

        // User locales are used in their given order; otherwise only the first current locale from
        // LocaleProvider is used.
        return if (userLocales != null) {
            val list =
                userLocales.locales.map { it.locale }.toTypedArray()
            LocaleList(*list)
        } else {
            val first = LocaleProvider.instance.current().locales[0]
            LocaleList(first.locale)
        }
    }
}
