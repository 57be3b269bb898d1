// Stand-in for the JPush/JCore SDK's cn.jiguang.core.session.ConnectionState (not on Maven Central).
// Written from SessionManager's calls only (name()). The states' names are in the SDK's hidden strings and
// no given code names one, so none is listed.
package cn.jiguang.core.session;

public enum ConnectionState {
}
