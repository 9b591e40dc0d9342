package com.ad.library.model;

/**
 * One ad app entry, as held by AdSettings' lists.
 */
public class AdAppData {
}
