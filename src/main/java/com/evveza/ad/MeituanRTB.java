package com.evveza.ad;

public class MeituanRTB {
}
