/*
 * Plain data holder with two public fields and no behaviour.
 */
package com.telletro.showvideo.entity;

import java.util.ArrayList;

/**
 * 省份Bean（assets/address.json 的一项）：p 为省名，c 为该省的城市，没有城市时为空
 */
public class AddressEntity {
	public String p;
	public ArrayList<AddressCityEntity> c;
}
