/*
 * Runs a task on the main thread for one RFB client: the task is dropped if that client is no
 * longer the controller's current one by the time it runs.
 */
package unnamed;

public final class PostTask implements Runnable {
    public final VncClient client;
    public final SessionController controller;
    public final Task task;
    public final byte kind;

    public PostTask(VncClient client, SessionController controller, Task task, byte kind) {
        this.client = client;
        this.controller = controller;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (client == controller.rfbClient) {
            task.invoke();
        }
    }
}
