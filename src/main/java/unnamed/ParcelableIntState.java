/*
 * Holds an int as a chain of snapshot state records, so reads and writes follow the current
 * snapshot. The record chain lives in value: reads go through SnapshotKt.readable, and writes take
 * SnapshotKt.lock to obtain a writable record before any observers are told. A concurrent merge
 * succeeds only when both sides hold the same int. Parcelling writes just the current int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntState extends vw1 implements Parcelable, bv1, BoolOption, jz0 {
		public static final Creator<ParcelableIntState> CREATOR = new ParcelCreator((byte) 5);
		public CopyableStyle value;

		public ParcelableIntState(int initialValue) {
			Snapshot snapshot = SnapshotKt.currentSnapshot();
			CopyableStyle state = new CopyableStyle(initialValue, snapshot.g());
			// Outside the global snapshot, a second record with id 1 that holds the same initial
			// value is chained behind the first.
			if (!(snapshot instanceof GlobalSnapshot)) {
				state.previous = new CopyableStyle(initialValue, 1L);
			}
			this.value = state;
		}

		@Override
		public final StateRecord firstStateRecord() {
			return this.value;
		}

		@Override
		public final StateRecord mergeRecords(StateRecord stateRecord, StateRecord stateRecord2, StateRecord stateRecord3) {
			// Accepts the merge only when the second and third records hold equal ints; returning
			// null signals that the merge failed.
			return ((CopyableStyle) stateRecord2).value == ((CopyableStyle) stateRecord3).value ? stateRecord2 : null;
		}

		@Override
		public final void prependStateRecord(StateRecord stateRecord) {
			this.value = (CopyableStyle) stateRecord;
		}

		@Override
		public final SnapshotMutationPolicy policy() {
			return PolicyFactory.t;
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		public final int getIntValue() {
			return ((CopyableStyle) SnapshotKt.readable(this.value, this)).value;
		}

		@Override
		public final Object getValue() {
			return getIntValue();
		}

		public final void setIntValue(int i) {
			CopyableStyle stateRecord = (CopyableStyle) SnapshotKt.f(this.value);
			// Writing the value it already holds does nothing, so no write notification is sent.
			if (stateRecord.value != i) {
				CopyableStyle record = this.value;
				Snapshot current_snapshot;
				synchronized (SnapshotKt.lock) {
					current_snapshot = SnapshotKt.currentSnapshot();
					CopyableStyle writableRecord = (CopyableStyle) SnapshotKt.n(record, this, current_snapshot, stateRecord);
					writableRecord.value = i;
				}
				// Observers are notified after the lock is released, with the snapshot in which
				// the write happened.
				SnapshotKt.notifyWrite(current_snapshot, this);
			}
		}

		@Override
		public final void setValue(Object obj) {
			setIntValue(((Number) obj).intValue());
		}

		@Override
		public final String toString() {
			return ObjectUtil.concatIntPair("MutableIntState(value=", ((CopyableStyle) SnapshotKt.f(this.value)).value, ")@", hashCode());
		}

		@Override
		public final void writeToParcel(Parcel parcel, int i) {
			// Only the current int is parcelled; flags and snapshot state are not.
			parcel.writeInt(getIntValue());
		}
}
