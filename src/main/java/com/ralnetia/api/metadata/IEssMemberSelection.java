package com.ralnetia.api.metadata;

import com.ralnetia.api.base.IEssExtendedObject;

/**
 * A member selection opened on a cube (IEssCube.openMemberSelection).
 */
public interface IEssMemberSelection extends IEssExtendedObject {
}
