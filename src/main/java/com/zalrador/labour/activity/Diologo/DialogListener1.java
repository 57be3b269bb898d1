package com.zalrador.labour.activity.Diologo;

//dailog 回调interface
public interface DialogListener1 {
    //传值
    void refreshActivity(Object object);
}
