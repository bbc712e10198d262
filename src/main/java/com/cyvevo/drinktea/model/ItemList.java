package com.cyvevo.drinktea.model;

/**
 * Product detail holder; no member is used.
 */
public class ItemList {
}
