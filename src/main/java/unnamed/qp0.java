/*
 * Starts all editing state from the empty default input and a zero selection, keeping most values
 * in separate mutableStateOf holders that the getters and setters read and write. Every flag
 * starts false except isVisible, and boxSize starts null. Three SessionStateAction callbacks are
 * bound to the instance, each with its own mode byte.
 */
package unnamed;

/*
 * Mutable state of a single text field.
 */
public final class qp0 {

    public TextFieldSpec textField;

    public final ScopeUpdate textStyle;

    public final DensityState density;

    public final HostStore containerSize;

    public final OptionSetting isFocused;

    public final OptionSetting pendingSize;

    public final OptionSetting boxSize;

    public final OptionSetting selectionMode;

    public final OptionSetting hasFocusRequest;

    public final OptionSetting isSingleLine;

    public final OptionSetting isEnabled;
    public final OptionSetting isReadOnly;
    public boolean isInitialized;
    public final OptionSetting isVisible;

    public final LayerScope scrollState;

    public final OptionSetting hasSelection;

    public final OptionSetting hasComposition;

    public Input text;

    public ActionFunction transformation;

    public final SessionStateAction onFocus;

    public final SessionStateAction onBlur;

    public final SessionStateAction onDone;

    public final Paint2 focusRequester;

    public ConditionalDispatcher dispatcher;
    public long lastUpdate;

    public final OptionSetting dragPosition;

    public final OptionSetting cursorPosition;

    public sk0 measurable;


    public final SelectionMode getSelectionMode() {
        return (SelectionMode) this.selectionMode.getValue();
    }

    public final boolean isFocusedValue() {
        OptionSetting optionSetting = this.isFocused;
        return ((Boolean) optionSetting.getValue()).booleanValue();
    }

    /**
     * Returns measurable only when it is set and its Z() call returns true, so callers must handle
     * null both before measurable is assigned and when Z() is false.
     */
    public final sk0 getAttachedLayout() {
        sk0 measurable = this.measurable;
        if (measurable == null || !measurable.Z()) {
            return null;
        }
        return measurable;
    }

    /**
     * boxSize starts as null, so this returns null until a size is stored.
     */
    public final BoxSize getContainerSize() {
        OptionSetting optionSetting = this.boxSize;
        return (BoxSize) optionSetting.getValue();
    }

    /**
     * Wraps the packed long in a new TextRangeUtils before storing it; setDragPosition does the
     * same for dragPosition.
     */
    public final void setCursorPosition(long j) {
        this.cursorPosition.setValue(new TextRangeUtils(j));
    }

    public final void setDragPosition(long j) {
        this.dragPosition.setValue(new TextRangeUtils(j));
    }


    public qp0(TextFieldSpec textField, ScopeUpdate scopeUpdate, DensityState densityState) {
        this.textField = textField;
        this.textStyle = scopeUpdate;
        this.density = densityState;

        // The zero range is reused for the edit state's selection and for the starting drag and
        // cursor positions.
        long j = (long) TextRangeUtils.Zero;


        Input emptyInput = InputDefaults.DEFAULT;

        TextEditState editState = new TextEditState(emptyInput, j, null);

        // The HostStore keeps the edit state together with a ValueCache built from the same empty
        // input and selection, so both start out equal.
        HostStore hostStore = new HostStore();
        hostStore.state = editState;
        long j2 = editState.selection;

        hostStore.cache = new ValueCache(emptyInput, j2);
        this.containerSize = hostStore;


        Boolean value = (Boolean) Boolean.FALSE;
        // Each flag below gets its own mutableStateOf call starting from Boolean.FALSE, and only
        // isVisible starts true.
        this.isFocused = Launcher.mutableStateOf(value);

        zx pendingDp = new zx(0.0f);
        this.pendingSize = Launcher.mutableStateOf(pendingDp);

        this.boxSize = Launcher.mutableStateOf(null);
        this.selectionMode = Launcher.mutableStateOf(SelectionMode.None);

        this.hasFocusRequest = Launcher.mutableStateOf(value);
        this.isSingleLine = Launcher.mutableStateOf(value);
        this.isEnabled = Launcher.mutableStateOf(value);
        this.isReadOnly = Launcher.mutableStateOf(value);

        this.isInitialized = true;
        this.isVisible = Launcher.mutableStateOf(Boolean.TRUE);


        // scrollState is a LayerScope whose owner is the same DensityState passed to the
        // constructor.
        LayerScope layerScope = new LayerScope();
        layerScope.owner = densityState;
        this.scrollState = layerScope;

        this.hasSelection = Launcher.mutableStateOf(value);

        this.hasComposition = Launcher.mutableStateOf(value);


        Object obj = new IndexedFunction((byte) 10);
        this.transformation = (ActionFunction) obj;

        // The three actions share this instance and differ only by their mode byte: 1, 2 or 3.
        this.onFocus = new SessionStateAction(this, (byte) 1);
        this.onBlur = new SessionStateAction(this, (byte) 2);
        this.onDone = new SessionStateAction(this, (byte) 3);
        this.focusRequester = BaseState.create();
        this.lastUpdate = Defaults3.DefaultLong;

        // Drag and cursor positions get separate TextRangeUtils objects, each holding the zero
        // range.
        TextRangeUtils zero1 = new TextRangeUtils(j);

        Object obj2 = Launcher.mutableStateOf(zero1);

        this.dragPosition = (OptionSetting) obj2;

        TextRangeUtils zero2 = new TextRangeUtils(j);
        Object obj3 = Launcher.mutableStateOf(zero2);

        this.cursorPosition = (OptionSetting) obj3;
    }
}
