/*
 * An empty package-private class with no members.
 */
package com.ixnovik.goldenfinger.download;

class DownloadStub {

}
