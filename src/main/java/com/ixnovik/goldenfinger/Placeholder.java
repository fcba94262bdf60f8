package com.ixnovik.goldenfinger;

class Placeholder {
}
