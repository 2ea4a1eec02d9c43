/*
 * Walks a file tree lazily using a stack of walk states, one per open directory. The constructor
 * seeds the stack from the root or ends the iteration at once, and computeNext pulls files from
 * the top state, descending into subdirectories and popping exhausted states until one file is
 * ready.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;

public final class FileTreeIterator extends LazyIterator {
    public final FileWalk source;
    public final ArrayDeque stack;

    public FileTreeIterator(FileWalk source) {
        this.source = source;
        this.stack = new ArrayDeque();
        File bufsize = (File) source.root;
        if (bufsize.isDirectory()) {
            this.stack.push(createEntry(bufsize));
        } else if (bufsize.isFile()) {
            this.stack.push(new SingleFileState(bufsize));
        } else {
            // A root that is neither a directory nor a file ends iteration before any value is
            // produced.
            this.state = 2;
        }
    }

    // state 1: a next value is ready, state 2: iteration is done
    @Override
    public final void computeNext() {
        File mode;
        while (true) {
            ArrayDeque stack = this.stack;
            WalkState audioNetwork = (WalkState) stack.peek();
            if (audioNetwork == null) {
                mode = null;
                break;
            }
            mode = audioNetwork.nextFile();
            if (mode == null) {
                // An exhausted state is dropped and its parent resumes.
                stack.pop();
                continue;
            }
            // A file is emitted when it is the state's own root or not a directory; any other
            // directory gets its own state and the loop continues.
            if (mode.equals(audioNetwork.rootFile) || !mode.isDirectory() || stack.size() >= Integer.MAX_VALUE) {
                break;
            }
            stack.push(createEntry(mode));
        }
        if (mode != null) {
            this.nextValue = mode;
            this.state = 1;
        } else {
            this.state = 2;
        }
    }

    public final DirState createEntry(File dir) {
        // Direction ordinal 0 yields a top-down state, ordinal 1 a bottom-up one; other ordinals
        // reach Branches.unreachable.
        int i = ((WalkDirection) this.source.direction).ordinal();
        if (i != 0) {
            if (i != 1) {
                Branches.unreachable();
                return null;
            }
            return new BottomUpDirState(dir);
        }
        return new TopDownDirState(dir);
    }
}
