/*
 * The one thing that presenters and UserClient need from any view: showing a message.
 */
package com.brarefen.wpsexcel.view;

public interface BaseView {
    void showMessage(String message);
}
