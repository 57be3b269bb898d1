/*
 * Read-only mapping of the reply that lists workers one may add as friends. status gives the
 * outcome, info holds an accompanying message, and data holds friendList. friendList is a list of
 * groups, each wrapping its own list of ListBean workers. A worker appears as friendId, name,
 * photo address and work type. Readers walk two levels of lists and must check each for null.
 */
package com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends;

import java.util.List;

/**
 * Reply of the workers one may add as friends: groups (FriendListBean), each with its list.
 */
public class AddWorkerFriendsBean {

    private boolean status;
    /**
     * A free-text message carried with status; its content is whatever the reply sent.
     */
    private String info;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<FriendListBean> friendList;

        public List<FriendListBean> getFriendList() {
            return friendList;
        }

        public static class FriendListBean {

            /**
             * The workers of one group; a group has no fields besides this list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * friendId is the id to send when adding this worker; the other three fields are
                 * for display.
                 */
                private String friendId;
                private String workerName;
                private String workerPhoto;
                private String workTypeName;

                public String getFriendId() {
                    return friendId;
                }

                public String getWorkerName() {
                    return workerName;
                }

                public String getWorkerPhoto() {
                    return workerPhoto;
                }

                public String getWorkTypeName() {
                    return workTypeName;
                }
            }
        }
    }
}
