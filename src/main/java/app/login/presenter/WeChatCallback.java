package app.login.presenter;

public interface WeChatCallback {

}
