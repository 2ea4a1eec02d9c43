/*
 * Cancels every job held in a JobMap of buckets. cancelAll scans the map's control words group by
 * group. For each occupied slot it cancels each entry's job and clears it, then marks the owner's
 * RequestState finished and not running before notifying it.
 */
package unnamed;

public final class JobRegistry extends RegistryBase {
    public final JobMap jobs;

    public JobRegistry() {
        JobMap emptyMap = JobMapDefaults.EMPTY;
        this.jobs = new JobMap();
    }

    @Override
    public final void cancelAll() {
        JobMapStorage storage = this.jobs;
        int[] hashes = storage.hashes;
        Object[] values = storage.values;
        long[] controlBytes = storage.controlBytes;
        // Each long packs eight one-byte slot controls. With fewer than two longs, groupCount is
        // negative and there is nothing to scan.
        int groupCount = controlBytes.length - 2;
        if(groupCount < 0) {
            return;
        }
        int i = 0;
        while(true) {
            long control = controlBytes[i];
            // A whole group is skipped when every one of its eight bytes has its high bit set and
            // its lowest bit clear.
            if((((~control << 7) & control) & -9187201950435737472L) != -9187201950435737472L) {
                // This is 8 while i < groupCount and 7 at i == groupCount. For example, groupCount
                // 3 scans 8, 8, 8 and then 7 slots, and the loop breaks after that.
                int activeSlots = 8 - (~(i - groupCount) >>> 31);
                int idx = 0;
                for(; idx < activeSlots; ++idx) {
                    // A clear high bit in the low byte marks an occupied slot. The shift by 8
                    // below moves the next slot's byte into that position.
                    if((255L & control) < 128L) {
                        int slotIndex = (i << 3) + idx;
                        int hash = hashes[slotIndex];

                        JobBucket bucket = (JobBucket)values[slotIndex];
                        Object[] entries = bucket.content;
                        int size = bucket.size;
                        for(int j = 0; j < size; ++j) {
                            JobEntry entry = (JobEntry)entries[j];
                            Cancellable job = entry.job;
                            if(job != null) {
                                job.cancel();
                            }
                            entry.job = null;
                            RequestState state = (RequestState)entry.owner.state;
                            state.finished = true;
                            state.running = false;
                            state.notifyChanged();
                        }
                    }
                    control >>= 8;
                }

                if(activeSlots != 8) {
                    break;
                }
            }
            if(i == groupCount) {
                break;
            }
            ++i;
        }
    }
}
