/*
 * Empty interface; AdInsertView holds one as its listener.
 */
package com.qihoo.gamead.adinsert;

public interface AdInsertCallback
{
}
