package com.zalrador.labour.activity.WuGongCircleNews.model;

import java.io.Serializable;

/**
 * One entry of the picture grid list that CirclePicNews receives as a Serializable extra.
 */
public class NineGridTestModel implements Serializable {
}
