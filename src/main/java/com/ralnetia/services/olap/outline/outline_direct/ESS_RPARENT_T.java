package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * A reference parent of a shared member, as kept by EssOtlMbrItem. No part of the library
 * reads its contents.
 */
class ESS_RPARENT_T implements Serializable {
}
