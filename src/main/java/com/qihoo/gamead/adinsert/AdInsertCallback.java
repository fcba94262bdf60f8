package com.qihoo.gamead.adinsert;

public abstract interface AdInsertCallback
{
}
