package com.evveza.ad.base.slot;

public class AdSlot {
}
