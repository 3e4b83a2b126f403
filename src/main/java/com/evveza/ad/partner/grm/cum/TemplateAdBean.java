package com.evveza.ad.partner.grm.cum;

public class TemplateAdBean {
}
