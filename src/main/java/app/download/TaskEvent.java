/*
 * Carries a download task's id and progress, plus either a status code or a tag, as the event
 * object that TaskManager receives from the event bus and hands to the listener registered for
 * that id.
 */
package app.download;

public class TaskEvent {
	
    public long id;
    public int progress;
    public String tag;
    public int status;

    public TaskEvent(long id, int progress, int status, int status2) {
        this.id = id;
        this.progress = progress;
        this.status = status;
    }

    public TaskEvent(long id, int progress, int status, long result) {
        this.id = id;
        this.progress = progress;
        this.status = status;
    }

    public TaskEvent(long id, int progress, int status, String info) {
        this.id = id;
        this.progress = progress;
        this.status = status;
    }

    /**
     * Only this constructor sets tag; status keeps its default of 0 here, while the other
     * constructors leave tag null.
     */
    public TaskEvent(long id, int progress, String tag) {
        this.id = id;
        this.progress = progress;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
