// Stand-in for AndEngine's PhysicsFactory: makes Box2D bodies from entities (scene centre / 32 px a metre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class PhysicsFactory {
	private static final float R = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef f = new FixtureDef();
		f.density = pDensity;
		f.restitution = pElasticity;
		f.friction = pFriction;
		return f;
	}

	public static Body createCircleBody(PhysicsWorld pWorld, IEntity pShape, BodyType pType, FixtureDef pFixtureDef) {
		CircleShape s = new CircleShape();
		s.setRadius(pShape.getWidthScaled() / 2 / R);
		return create(pWorld, pShape, pType, pFixtureDef, s, true);
	}

	public static Body createBoxBody(PhysicsWorld pWorld, IEntity pShape, BodyType pType, FixtureDef pFixtureDef) {
		PolygonShape s = new PolygonShape();
		s.setAsBox(pShape.getWidthScaled() / 2 / R, pShape.getHeightScaled() / 2 / R);
		return create(pWorld, pShape, pType, pFixtureDef, s, true);
	}

	// The vertices are in metres, relative to the shape's centre.
	public static Body createPolygonBody(PhysicsWorld pWorld, IEntity pShape, Vector2[] pVertices, BodyType pType, FixtureDef pFixtureDef) {
		PolygonShape s = new PolygonShape();
		s.set(pVertices);
		return create(pWorld, pShape, pType, pFixtureDef, s, false);
	}

	private static Body create(PhysicsWorld pWorld, IEntity pShape, BodyType pType, FixtureDef pFixtureDef, Shape pBox2DShape, boolean pRotate) {
		BodyDef d = new BodyDef();
		d.type = pType;
		float[] c = pShape.getSceneCenterCoordinates();
		d.position.set(c[0] / R, c[1] / R);
		if (pRotate) d.angle = MathUtils.degToRad(pShape.getRotation());
		Body b = pWorld.createBody(d);
		pFixtureDef.shape = pBox2DShape;
		b.createFixture(pFixtureDef);
		pBox2DShape.dispose();
		return b;
	}
}
