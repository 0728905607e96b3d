package com.melnolin.mesogjuhet;

import consent.ConsentFormListener;

public final class ConsentFormCallback implements ConsentFormListener {
}
