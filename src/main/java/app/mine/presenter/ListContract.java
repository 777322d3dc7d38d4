package app.mine.presenter;

public interface ListContract {

}
