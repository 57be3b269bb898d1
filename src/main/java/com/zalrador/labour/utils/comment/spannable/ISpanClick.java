/*
 * Callback contract for a clickable text span, reporting the clicked position as an int.
 */
package com.zalrador.labour.utils.comment.spannable;

public interface ISpanClick {
    void onClick(int position);
}
