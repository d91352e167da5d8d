package com.telletro.showvide.db.service;

public class RecentlyReadService {
}
