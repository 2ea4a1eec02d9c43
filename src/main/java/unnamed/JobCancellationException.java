/*
 * A CancellationException tied to a job, compared by message, job and cause, and built without a
 * stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Transient, so serialization leaves the job out.
     */
    public final transient ej0 job;

    public JobCancellationException(String message, Throwable cause, ej0 job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancellationException) {
            JobCancellationException e = (JobCancellationException) obj;
            if (Cache.g(e.getMessage(), getMessage()) && Cache.g(e.job, this.job) && Cache.g(e.getCause(), getCause())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this override during super(message), before job is set, so
        // it touches no fields; the empty trace skips stack capture.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // Throws NullPointerException when the message is null, so a null message makes hashCode
        // fail.
        message.getClass();
        // For message hash m and job hash j this is (j + 31m) * 31, and then the cause hash, or 0,
        // is added.
        int hashCode = (this.job.hashCode() + (message.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
