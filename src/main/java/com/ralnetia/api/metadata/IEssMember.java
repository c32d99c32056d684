package com.ralnetia.api.metadata;

import com.ralnetia.api.base.IEssExtendedObject;

/**
 * A member of a cube outline.
 */
public interface IEssMember extends IEssExtendedObject {
}
