/*
 * Main-thread updates that take a list, picked by kind. Kind 3: the files an upload could read
 * (transfer, files, sender) give the transfer its title, the file's name or the first name and
 * how many more, and its total size.
 */
package unnamed;

import java.util.List;

import app.mirra.android.R;

public final class ListRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final List list;
    public final Object third;

    public ListRunnable(Object first, List list, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.list = list;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                FileCopyTask2 task = (FileCopyTask2) first;
                List<FileEntry> files = (List<FileEntry>) list;
                FileSender sender = (FileSender) third;
                // The list is never empty here: an upload with no readable file ends before.
                String name = files.get(0).name;
                int more = files.size() - 1;
                task.title.setValue(more == 0 ? name
                        : sender.context.getResources().getQuantityString(R.plurals.files_upload_title, more, name, more));
                long total = 0L;
                for (FileEntry file : files) {
                    total += file.size;
                }
                task.totalSize.setLongValue(total);
                return;
            }
            default:
                return;
        }
    }
}
