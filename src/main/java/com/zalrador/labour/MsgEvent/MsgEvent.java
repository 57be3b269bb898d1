package com.zalrador.labour.MsgEvent;

/**
 * EventBus (2.x) events. Each nested class is one event; subscribers take it in
 * onEventMainThread(MsgEvent.X).
 */
public class MsgEvent {

    /**
     * An area cell of the area grid was (un)checked; msg is its position.
     */
    public static class GridAreaAdapter {

        /**
         * Stored as given, with no range check; a position outside the grid reaches the
         * subscribers unchanged.
         */
        private int msg;

        public GridAreaAdapter(int msg) {
            this.msg = msg;
        }

        public int getMsg() {
            return msg;
        }
    }

    /**
     * An area cell of the screening grid was (un)checked; msg is its position.
     */
    public static class GridAreaAdapter1 {

        private int msg;

        public GridAreaAdapter1(int msg) {
            this.msg = msg;
        }
    }

    /**
     * A work type cell was (un)checked; msg is its position.
     */
    public static class GridJnPAdapter {

        private int msg;

        public GridJnPAdapter(int msg) {
            this.msg = msg;
        }

        public int getMsg() {
            return msg;
        }
    }

    /**
     * A project list row changed; msg tells which list posted it.
     */
    public static class ProjectAdapter {

        private int msg;

        public ProjectAdapter(int msg) {
            this.msg = msg;
        }
    }

    /**
     * A system message group was chosen; msg is its index (0 to 4).
     */
    public static class SysinfoAdapter {

        private int msg;

        public SysinfoAdapter(int msg) {
            // Stored as given; the 0 to 4 range is not checked here.
            this.msg = msg;
        }

        public int getMsg() {
            return msg;
        }
    }

    /**
     * The dynamic list should load again.
     */
    public static class RefurbishDynamicList {

        /**
         * Carries no data; the event's class alone tells subscribers to reload.
         */
        public RefurbishDynamicList() {
        }
    }

    /**
     * One dynamic of the list changed: its position, the kind of change (type), its noticeId and
     * the new praise and comment counts (-1 for the count that did not change).
     */
    public static class UpdateDynamicList {

        private int position;
        private int type;
        private int noticeId;
        private int praiseCount;
        private int commentCount;

        /**
         * Pass -1 for praiseCount or commentCount when that count stayed the same; the values are
         * stored as given and not checked.
         */
        public UpdateDynamicList(int position, int type, int noticeId, int praiseCount, int commentCount) {
            this.position = position;
            this.type = type;
            this.noticeId = noticeId;
            this.praiseCount = praiseCount;
            this.commentCount = commentCount;
        }
    }

    /**
     * The read count of a posting (type 0, id is its requireId) or a worker (type 1, id is the
     * workerId) went up.
     */
    public static class UpdateProjectReadCount {

        private int type;
        private int id;

        /**
         * Any int is accepted here; subscribers tell the id apart by type 0 or 1.
         */
        public UpdateProjectReadCount(int type, int id) {
            this.type = type;
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The read count of the goods with this id went up.
     */
    public static class UpdateReadCount {

        private int id;

        public UpdateReadCount(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
