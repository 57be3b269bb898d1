// Stand-in for EaseUI 3's com.hyphenate.easeui.domain.EaseUser (not on Maven Central; EaseUI was
// a source module). Written from the app's calls: EaseUser(String), setAvatar, setNickname, and
// the initial letter EaseCommonUtils sets. A plain data holder for a chat contact.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private String username;
    private String nickname;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The nickname, or the user name when no nickname is set.
     */
    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
